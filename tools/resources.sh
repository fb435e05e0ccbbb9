#!/bin/bash
# Unpacks the AAR dependencies copied to target/aar, puts their classes in target/classes, runs aapt over the
# app's and the AARs' resources (R classes for every package, the binary resource table Robolectric reads),
# and builds the stand-in native library into target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; mkdir -p $out/classes $out/generated-sources/r $out/aar-x $out/classes/com/android/tools $out/native
res=(-S src/main/res) pkgs=(com.huawei.hms.mlplugin.asr)
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/aar-x/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && (cd $out/classes && unzip -q -o "../aar-x/$name/classes.jar" -x 'META-INF/*')
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -J $out/generated-sources/r \
  -M src/main/AndroidManifest.xml "${assets[@]}" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$out/resources.ap_" \
  > $out/classes/com/android/tools/test_config.properties
gcc -shared -fPIC -o $out/native/libmsaoaidsec.so stubs/native/msaoaidsec.c
