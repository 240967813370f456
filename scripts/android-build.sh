#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes onto the class paths) and runs
# Debian's aapt over the app's resources and theirs, writing R and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
packages=()
for scope in main test; do
  dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $dest
    done
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${res[@]}" -A src/main/assets -I $framework -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.torveria.mirrorphotoeditor
PROPS
