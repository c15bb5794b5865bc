#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar: their classes go to
# target/classes (androidx.test's to target/test-classes), their resources are linked with
# src/main/res by aapt, which writes R for the app and each library into
# target/generated-sources/r and the resource table Robolectric reads into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res_args=() ; packages=com.xg.photoselectlibrary
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  unzip -q -o "$aar" -d "$dir"
  out=$T/classes; case $name in androidx.test*) out=$T/test-classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$packages" -F $T/resources.ap_
