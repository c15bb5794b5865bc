#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar: their classes go to
# target/classes (androidx.test's to target/test-classes), their resources are linked with
# src/main/res by aapt, which writes R for the app and each library into
# target/generated-sources/r and the resource table Robolectric reads into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res_args=() ; packages=com.xg.photoselectlibrary
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  out=$T/classes; case $name in androidx.test*) out=$T/test-classes;; esac
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$out/.$name" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out"; touch "$out/.$name"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$packages" -F $T/resources.ap_
