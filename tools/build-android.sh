#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles the resources with Debian's aapt.
# $1 = target folder, $2 = framework-res.apk. Called by Maven at generate-sources.
set -euo pipefail
target=$1; framework=$2
aars=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for aar in "$aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # the test scope repeats the main AARs
    [ $scope = test ] && [ -e "$aars/main/$(basename "$aar")" ] && continue
    dir=$aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d "$out"
    done
    [ $scope = test ] && continue
    if [ -d "$dir/res" ]; then
      # aapt (v1) does not read the <id name="x"/> form of newer AARs
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
      pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      # the sources already hold these two R classes
      case $pkg in androidx.cardview|androidx.lifecycle.process|"") ;; *) packages+=("$pkg") ;; esac
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
mkdir -p "$target/native"
