#!/bin/bash
# Run by Maven before compiling: unpacks the AndroidX AARs, makes R and target/home.apk with aapt.
set -e
a=target/aar
if [ ! -f $a/done ]; then
  while read g v ids; do for id in $ids; do
    mvn -q dependency:copy -Dartifact=androidx.$g:$id:$v:aar -DoutputDirectory=$a
  done; done <<'LIST'
activity 1.9.3 activity activity-compose
arch.core 2.2.0 core-runtime
compose.animation 1.7.6 animation-android animation-core-android
compose.foundation 1.7.6 foundation-android foundation-layout-android
compose.material 1.7.6 material-ripple-android
compose.material3 1.3.1 material3-android
compose.runtime 1.7.6 runtime-android runtime-saveable-android
compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android ui-test-android ui-test-junit4-android
core 1.13.1 core core-ktx
customview 1.0.0 customview-poolingcontainer
emoji2 1.3.0 emoji2
lifecycle 2.8.7 lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
savedstate 1.2.1 savedstate
tracing 1.1.0 tracing
test 1.7.0 core
test 1.8.0 monitor
test.espresso 3.7.0 espresso-core espresso-idling-resource
test.ext 1.3.0 junit
LIST
  for f in $a/*.aar; do
    unzip -qo $f -d ${f%.aar}
    unzip -qo ${f%.aar}/classes.jar -d target/classes
  done
  # Old aapt rejects <id name=…/>, and Android 10's framework lacks android:lStar.
  sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr name="android:lStar"\/>/<attr name="lStar" format="float"\/>/' $a/*/res/values/values.xml
  touch $a/done
fi
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(printf -- '-S %s ' $a/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/home.apk \
  --extra-packages $(cat $a/*/AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2 | paste -sd:)
javac -d target/classes $(find target/r -name R.java)
