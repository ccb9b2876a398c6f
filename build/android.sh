#!/bin/bash
# Android build steps Maven has no plugin for: unpacks each AAR (target/aar/<name>), puts its classes.jar and
# libs/*.jar into target/classes, then runs Debian's aapt once over the app's res and every AAR's res: R for the
# app and each library package (target/generated-sources/r) and the resource table Robolectric loads
# (target/resources.ap_).
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p target/classes target/aar target/generated-sources/r
for f in target/aar-files/*.aar; do
    d=target/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        unzip -q -o "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d target/classes
        done
    fi
done
args=(-S src/main/res)
pkgs=()
for d in target/aar/*/; do
    if [ -d "$d/res" ]; then
        args+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    [ -d "$d/assets" ] && args+=(-A "$d/assets")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -I "$FRAMEWORK" \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
