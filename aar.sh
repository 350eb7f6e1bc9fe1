# Build step run by Maven (antrun, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class
# paths, makes R.java and target/resources.ap_ with aapt, and tells Robolectric
# where the resources are.
set -e; shopt -s nullglob
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/tmp
for a in $t/aar/*/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
for j in $t/aar/main/*/classes.jar $t/aar/main/*/libs/*.jar; do unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
for j in $t/aar/test/*/classes.jar; do unzip -qo "$j" -d $t/test-classes -x 'META-INF/*'; done
res=() pkgs=
for d in $t/aar/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
