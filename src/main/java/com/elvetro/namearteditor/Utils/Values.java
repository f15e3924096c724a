/*
 * Fills a list with the 26 capital letters A to Z, in order, and carries a list of ID and value
 * pairs.
 */
package com.elvetro.namearteditor.Utils;

import java.util.ArrayList;

public class Values {

    public Values() {
        // Each new Values appends the letters to its own list, so index 0 is A and index 25 is Z.
        categoriesArray.add("A");
        categoriesArray.add("B");
        categoriesArray.add("C");
        categoriesArray.add("D");
        categoriesArray.add("E");
        categoriesArray.add("F");
        categoriesArray.add("G");
        categoriesArray.add("H");
        categoriesArray.add("I");
        categoriesArray.add("J");
        categoriesArray.add("K");
        categoriesArray.add("L");
        categoriesArray.add("M");
        categoriesArray.add("N");
        categoriesArray.add("O");
        categoriesArray.add("P");
        categoriesArray.add("Q");
        categoriesArray.add("R");
        categoriesArray.add("S");
        categoriesArray.add("T");
        categoriesArray.add("U");
        categoriesArray.add("V");
        categoriesArray.add("W");
        categoriesArray.add("X");
        categoriesArray.add("Y");
        categoriesArray.add("Z");


    }


    /**
     * Java runs field initializers before the constructor body, so this list already exists when
     * the adds run.
     */
    public ArrayList<String> categoriesArray = new ArrayList<String>();

    public ArrayList<holder> arHolder = new ArrayList<holder>();


    /**
     * Because holder is an inner class, creating one needs a Values instance, as in values.new
     * holder(id, value).
     */
    public class holder {
        public String ID, Value;

        public holder(String _ID, String _Value) {
            ID = _ID;
            Value = _Value;
        }
    }

}
