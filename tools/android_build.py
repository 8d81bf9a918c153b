#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

usage: android_build.py BASEDIR TARGETDIR

1. Unpacks every AAR that maven-dependency-plugin copied into target/aar-files (test AARs:
   target/test-aar-files) and puts its classes.jar (and libs/*.jar) on the class path by
   extracting it into target/classes (test AARs: target/test-classes).
2. Rewrites the AARs' resource XML that Debian's aapt (v1) can't read (tools/fixres.py).
3. Links src/main/res with every AAR's res against framework-res.apk and writes R for com.eltelor
   and every library package into target/generated-sources/r, and target/resources.ap_.
4. Writes Robolectric's com/android/tools/test_config.properties with this checkout's paths.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def newest(paths):
    m = 0.0
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                try:
                    m = max(m, os.path.getmtime(os.path.join(root, f)))
                except OSError:
                    pass
    return m


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            z.extract(name, dest)


def unpack(files, aar_root):
    for aar in sorted(glob.glob(os.path.join(files, "*.aar"))):
        d = os.path.join(aar_root, os.path.basename(aar)[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)


def extract_classes(aar_root, dest, stamp):
    if not os.path.isdir(aar_root):
        return []
    dirs = sorted(d for d in glob.glob(os.path.join(aar_root, "*")) if os.path.isdir(d))
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < max([os.path.getmtime(d) for d in dirs] + [0]):
        os.makedirs(dest, exist_ok=True)
        for d in dirs:
            for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                if os.path.exists(jar):
                    extract_jar(jar, dest)
        open(stamp, "w").close()
    return dirs


def main():
    base, target = sys.argv[1], sys.argv[2]
    unpack(os.path.join(target, "aar-files"), os.path.join(target, "aars"))
    unpack(os.path.join(target, "test-aar-files"), os.path.join(target, "test-aars"))
    aars = extract_classes(os.path.join(target, "aars"), os.path.join(target, "classes"),
                           os.path.join(target, "aars.classes.stamp"))
    extract_classes(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"),
                    os.path.join(target, "test-aars.classes.stamp"))

    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    res = os.path.join(base, "src", "main", "res")
    assets = os.path.join(base, "src", "main", "assets")
    gen = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    stamp = os.path.join(target, "aapt.stamp")

    lib_res, packages = [], []
    for d in aars:
        r = os.path.join(d, "res")
        if os.path.isdir(r) and os.listdir(r):
            lib_res.append(r)
            m = os.path.join(d, "AndroidManifest.xml")
            pkg = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read()) if os.path.exists(m) else None
            if pkg and pkg.group(1) not in packages and pkg.group(1) != "com.eltelor":
                packages.append(pkg.group(1))

    inputs = [manifest, res, assets, os.path.join(base, "tools")]
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < max(newest(inputs), newest(lib_res)):
        fixed = os.path.join(target, "aars.fixres.stamp")
        if not os.path.exists(fixed):
            files = [f for r in lib_res for f in glob.glob(os.path.join(r, "**", "*.xml"), recursive=True)]
            for i in range(0, len(files), 500):
                subprocess.run([sys.executable, os.path.join(base, "tools", "fixres.py")] + files[i:i + 500],
                               check=True)
            open(fixed, "w").close()
        os.makedirs(gen, exist_ok=True)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest]
        if os.path.isdir(res):
            cmd += ["-S", res]
        for r in lib_res:
            cmd += ["-S", r]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
        subprocess.run(cmd, check=True)
        # fixres.py drops android:lStar (unknown to framework-res); androidx.core's colour-state-list
        # inflater still reads ColorStateListItem_android_lStar, so it names the lStar attribute.
        for r_java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
            text = open(r_java, encoding="utf-8").read()
            if "ColorStateListItem_android_lStar" not in text:
                text = re.sub(r"( +)public static final int ColorStateListItem_lStar = (\d+);",
                              r"\g<0>\n\1public static final int ColorStateListItem_android_lStar = \2;", text)
                open(r_java, "w", encoding="utf-8").write(text)
        open(stamp, "w").close()

    props = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(manifest))
        f.write("android_resource_apk=%s\n" % os.path.abspath(apk))
        f.write("android_custom_package=com.eltelor\n")


if __name__ == "__main__":
    main()
