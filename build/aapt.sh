#!/usr/bin/env bash
# Makes R (for the app and every library package that has resources) and the resource apk with Debian's aapt,
# puts the classes of each unpacked AAR where Maven's class paths reach them, and writes Robolectric's
# test_config.properties. Called by Maven in generate-sources with the build folder as its argument.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=(-S "$root/src/main/res")
packages=()
take_classes() { # $1 = unpacked AAR folder, $2 = where its classes go
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF)
  done
  return 0
}
unpack() { # $1 = folder of .aar files: each is unpacked into a folder of its own name
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    rm -rf "${f%.aar}" && mkdir -p "${f%.aar}" && unzip -q -o "$f" -d "${f%.aar}"
  done
}
unpack "$out/aar"; unpack "$out/aar-test"
for aar in "$out"/aar/*/; do
  take_classes "$aar" "$out/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$out"/aar-test/*/; do
  [ -d "$aar" ] && take_classes "$aar" "$out/test-classes"
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dratavex.wlaa
PROPS
