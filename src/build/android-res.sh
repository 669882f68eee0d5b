#!/bin/sh
# Run by Maven (generate-sources) from the project's root, after the AARs are copied to target/aar.
# Unpacks them, puts their classes where javac and surefire look, and makes R and the resource apk
# with Debian's aapt, for the app and for the library packages that read their own R.
set -e
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
libres=""
for scope in main test; do
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for aar in "$t"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$aar.d
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
        [ $scope = main ] && [ -d "$dir/res" ] || continue
        # aapt (v1) takes ids only in the item form.
        for values in "$dir"/res/values*/*.xml; do
            sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' "$values"
        done
        libres="$libres -S $dir/res"
    done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework -S src/main/res $libres \
    --extra-packages androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
# Robolectric's binary resources read the manifest and the apk named here.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.veltetix.cores
EOF
