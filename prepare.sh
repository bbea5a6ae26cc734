# Run by pom.xml: aapt, then the androidx AARs' classes and R classes ($1: Maven repository).
set -e
mkdir -p target/aar
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk -J target --output-text-symbols target
cd target
n=2131755008
while read g v as; do for a in $as; do
  t=aar; case $a in *.jar) a=${a%.jar} t=jar;; esac; case $g in *compose*) a=$a-android;; esac
  f=$1/$(echo $g | tr . /)/$a/$v/$a-$v.$t
  [ -f $f ] || mvn -q dependency:get -Dmaven.repo.local=$1 -Dartifact=$g:$a:$v:$t -Dtransitive=false
  [ $t = jar ] && { unzip -qo $f -d classes; continue; }
  unzip -qo $f classes.jar R.txt AndroidManifest.xml -d aar
  unzip -qo aar/classes.jar -d classes
  p=$(grep -o 'package="[^"]*' aar/AndroidManifest.xml | cut -d'"' -f2)
  [ -s aar/R.txt ] && [ ! -f ../src/main/java/$(echo $p | tr . /)/R.java ] || continue
  mkdir -p r/$p; n=$((n+9999))
  awk -v p=$p -v n=$n 'NR==FNR { id[$2 $3] = $4; next }
    $1=="int" { c[$2] = c[$2] "public static int " $3 "=" (($2 $3) in id ? id[$2 $3] : n++) ";" }
    END { printf "package %s;public class R{", p; for (t in c) printf "public static class %s{%s}", t, c[t]; print "}" }' R.txt aar/R.txt > r/$p/R.java
done; done <<EOF_
androidx.activity 1.9.3 activity activity-compose
androidx.arch.core 2.2.0 core-common.jar core-runtime
androidx.collection 1.4.4 collection-jvm.jar
androidx.compose.animation 1.7.6 animation animation-core
androidx.compose.foundation 1.7.6 foundation foundation-layout
androidx.compose.material 1.7.6 material-icons-core material-icons-extended material-ripple
androidx.compose.material3 1.3.1 material3
androidx.compose.runtime 1.7.6 runtime runtime-saveable
androidx.compose.ui 1.7.6 ui ui-geometry ui-graphics ui-text ui-unit ui-util
androidx.core 1.13.1 core
androidx.customview 1.0.0 customview-poolingcontainer
androidx.emoji2 1.3.0 emoji2
androidx.lifecycle 2.8.7 lifecycle-common-jvm.jar lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
androidx.savedstate 1.2.1 savedstate
androidx.test 1.8.0 monitor
EOF_
javac -d classes $(find r -name R.java)
