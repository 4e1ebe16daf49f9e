#!/usr/bin/env python3
"""Android side of the Maven build (generate-sources), without Gradle or an Android SDK.

1. Unzips the AARs that maven-dependency-plugin copied: their classes into target/classes
   (test AARs into target/test-classes), their res into target/android/lib-res, rewritten so
   that Debian's aapt 1 with the API 29 framework can link them.
2. Runs aapt: R.java for cloud.atris.vpn and a copy for every library package that reads its own
   R, and target/android/resources.ap_ for Robolectric.
3. Writes the test_config.properties that Robolectric reads.

Usage: android-prepare.py <basedir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
APP_PACKAGE = "cloud.atris.vpn"

# dependents before dependencies; the app's res comes first and wins
ORDER = ("mmkv zxing-android-embedded material work-runtime-ktx work-runtime viewpager2 swiperefreshlayout "
         "room-ktx room-runtime sqlite-framework sqlite preference slidingpanelayout transition window recyclerview "
         "lifecycle-service lifecycle-livedata-ktx fragment-ktx lifecycle-livedata-core-ktx dynamicanimation "
         "legacy-support-core-utils print localbroadcastmanager documentfile customview-poolingcontainer "
         "coordinatorlayout constraintlayout cardview appcompat fragment viewpager loader lifecycle-livedata "
         "emoji2-views-helper emoji2 lifecycle-process drawerlayout customview cursoradapter appcompat-resources "
         "vectordrawable-animated vectordrawable activity-ktx savedstate-ktx lifecycle-viewmodel-ktx "
         "lifecycle-runtime-ktx activity lifecycle-viewmodel-savedstate savedstate lifecycle-livedata-core core-ktx "
         "lifecycle-viewmodel core versionedparcelable lifecycle-runtime profileinstaller startup-runtime tracing "
         "core-runtime interpolator annotation-experimental").split()


def unzip_aars(folder, classes_dir):
    packages = {}
    if not os.path.isdir(folder):
        return packages
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        out = os.path.join(target, "aars", name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for info in z.infolist():
                        if not info.filename.startswith("META-INF/") or info.filename.endswith(".kotlin_module"):
                            z.extract(info, classes_dir)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages[name] = re.search(r'package="([^"]+)"', manifest).group(1)
    return packages


V30_PLUS = re.compile(r"-v(\d+)(-|$)")


def rewrite_res(name):
    src = os.path.join(target, "aars", name, "res")
    if not os.path.isdir(src):
        return None
    dst = os.path.join(target, "android", "lib-res", name)
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    macros = {}
    for folder in sorted(os.listdir(dst)):
        m = V30_PLUS.search(folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(dst, folder))
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if os.path.basename(root).startswith("values"):
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', new, re.S):
                    macros[m.group(1)] = m.group(2).strip()
                new = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", new, flags=re.S)
                new = re.sub(r'<attr name="android:lStar"\s*/>', "", new)
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                             r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
                new = re.sub(r'<attr (?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?',
                             r'<attr name="\1"', new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    if macros:
        for root, _, files in os.walk(dst):
            for f in files:
                if f.endswith(".xml"):
                    path = os.path.join(root, f)
                    text = open(path, encoding="utf-8").read()
                    new = text
                    for _ in range(5):
                        new2 = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
                        if new2 == new:
                            break
                        new = new2
                    if new != text:
                        open(path, "w", encoding="utf-8").write(new)
    return dst


def run_aapt(res_dirs, packages):
    rdir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    os.makedirs(os.path.join(target, "android"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", "21", "--target-sdk-version", "34",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", framework, "-J", rdir, "-F", os.path.join(target, "android", "resources.ap_")]
    subprocess.run(cmd, check=True)
    rjava = os.path.join(rdir, *APP_PACKAGE.split("."), "R.java")
    text = open(rjava, encoding="utf-8").read()
    text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
    text = re.sub(r"\n\s*\n", "\n", text)
    m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\d+);", text)
    if m and "ColorStateListItem_android_lStar" not in text:
        text = text.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar = "
                            + m.group(1) + ";")
    open(rjava, "w", encoding="utf-8").write(text)
    for pkg in sorted(set(packages.values())):
        if pkg == APP_PACKAGE:
            continue
        out = os.path.join(rdir, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "w", encoding="utf-8").write(text.replace("package " + APP_PACKAGE + ";", "package " + pkg + ";", 1))


def write_test_config():
    d = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "android", "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


packages = unzip_aars(os.path.join(target, "aar-files"), os.path.join(target, "classes"))
unzip_aars(os.path.join(target, "test-aar-files"), os.path.join(target, "test-classes"))
present = set(os.listdir(os.path.join(target, "aar-files")))
res_dirs = [d for d in (rewrite_res(n) for n in ORDER if n + ".aar" in present) if d]
run_aapt(res_dirs, packages)
write_test_config()
