#!/bin/bash
# Unpacks each AAR that Maven copied, puts its classes in target/classes and builds R and the resources APK with aapt.
set -e
mkdir -p target/classes target/r
res=() pkgs=()
for aar in $(find target/aar -name '*.aar'); do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk --extra-packages "$extra"
