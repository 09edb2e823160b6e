# After npm ci, before mvn test: links the resources, puts AAR and Capacitor classes in target/classes
set -e
mvn -q dependency:copy-dependencies
C=node_modules/@capacitor/android/capacitor/src/main
mkdir -p target/gen; cd target/dependency
S= P=
for a in *.aar; do
	d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d ../classes
	[ -d $d/res ] && S="$S -S target/dependency/$d/res"
	P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' */res/values/values.xml
cd ../..
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res $S -A src/main/assets -A $C/assets \
	-I target/dependency/android-all-*.jar -F target/res.apk -J target/gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -nowarn -d target/classes -cp "target/classes:target/dependency/*" $(find $C/java target/gen -name '*.java')
