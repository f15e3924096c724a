// Stand-in for the colour picker library's ColorPickerDialogBuilder (com.flask.colorpicker),
// which is not served: builds an AlertDialog around a ColorPickerView, with an optional hex
// field that follows the selection and selects a typed "#RRGGBB" colour.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;
    private OnColorSelectedListener onColorSelectedListener;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        colorPickerView.setInitialColor(color);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setWheelType(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = colorPickerView.getSelectedColor();
                onClickListener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
        this.showColorEdit = showColorEdit;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    private static String hex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (260 * context.getResources().getDisplayMetrics().density)));
        final EditText colorEdit = showColorEdit ? new EditText(context) : null;
        if (colorEdit != null) {
            colorEdit.setSingleLine();
            colorEdit.setTextColor(colorEditTextColor);
            colorEdit.setText(hex(colorPickerView.getSelectedColor()));
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if (text.matches("#[0-9a-fA-F]{6}") && Color.parseColor(text) != colorPickerView.getSelectedColor()) {
                        colorPickerView.setSelectedColor(Color.parseColor(text));
                    }
                }
            });
            layout.addView(colorEdit);
        }
        colorPickerView.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                if (colorEdit != null && !hex(selectedColor).equalsIgnoreCase(colorEdit.getText().toString())) {
                    colorEdit.setText(hex(selectedColor));
                }
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            }
        });
        builder.setView(layout);
        return builder.create();
    }
}
