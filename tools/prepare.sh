#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, compiles the resources with
# Debian's aapt into target/resources.ap_ and R classes, copies the sources that build (all of
# src/main/java less tools/excluded.txt, and the stand-ins in stubs/ but
# the local server, which the tests build) to target/src-main, and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-classes $T/aar-x $T/gen-res/values

# 1. AARs: classes into target/aar-classes, resources patched for aapt (no <id/> tags, no lStar).
res_dirs=() packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/aar-classes; done
    if [ -d "$dir/res" ]; then
      python3 tools/patch_aar_res.py "$dir/res"
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_dirs+=("$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

# The output folders start from the library classes alone, so no class of an earlier build stays.
rm -rf $T/classes $T/kotlin-classes && cp -r $T/aar-classes $T/classes

# 2. Sources that build.
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | grep -v -x -F -f <(grep -v '^#' tools/excluded.txt | sed '/^$/d') \
  | grep -v -E '^com/quarolia/resources/R\$|^com/quarolia/zsdd/R\.java$|^com/airbnb/lottie/R\$' \
  > $T/sources.txt
tar -C src/main/java -cf - -T $T/sources.txt | tar -C $T/src-main -xf -
tar -C stubs --exclude=./server -cf - . | tar -C $T/src-main -xf -

# 3. Resources: ids pinned from the committed tables, then one table for the app and every library.
python3 tools/public_ids.py src/main/java $T/gen-res/values/public.xml src/main/res "${res_dirs[@]}"
res_args=(); for d in "${res_dirs[@]}"; do res_args+=(-S "$d"); done
extra=$(printf '%s\n' com.quarolia.zsdd com.base.subscribe com.callaren.phonelogin com.mellalin.pay \
  com.mellalin.base com.tools.pay com.tools.pay.huawei com.tools.pay.honor com.renmerix.opengl.camerax \
  com.mobile.auth com.airbnb.lottie "${packages[@]}" | sort -u | paste -sd:)
mkdir -p $T/assets && { [ ! -d src/main/assets ] || cp -r src/main/assets/. $T/assets/; }
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res -S $T/gen-res "${res_args[@]}" -A $T/assets -J $T/src-main -F $T/resources.ap_ \
  --extra-packages "$extra" > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }
python3 tools/restore_lstar.py $T/src-main

# 4. Robolectric finds the manifest, resources and assets through this file.
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quarolia.resources
PROPS
