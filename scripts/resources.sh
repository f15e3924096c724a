#!/usr/bin/env bash
# Unpacks the AARs, puts their classes on the class path and makes R and the resource apk with aapt.
set -e
cd "$(dirname "$0")/.."
base=$PWD
out=$base/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools" src/main/assets
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# AARs only the tests use (androidx.test): their classes go on the test class path.
for aar in "$out"/aar-test/*.aar; do
  if [ ! -f "$out/aar/$(basename "$aar")" ]; then
    unzip -q -o "$aar" classes.jar -d "$out/aar-test/jar" && unzip -q -o "$out/aar-test/jar/classes.jar" -d "$out/test-classes"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
# Directory entries for the assets, so that AssetManager.list finds folders inside the apk.
(cd src/main && find assets -mindepth 1 -type d | sort | zip -q "$out/resources.ap_" -@)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.elvetro.namearteditor
END
