#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources).

Puts the class jars of the AARs that Maven copied to target/aars on the class path, packs the
manifest, the app's resources and the AARs' resources with Debian's aapt (v1) into
target/resources.apk, writes one R class per AAR package, and tells Robolectric where the apk is.

Every app resource keeps the id that src/main/java/bravoria/R.java (and
src/main/java/androidx/viewpager/R.java) gives it: a public.xml is made from those files. aapt v1 wants type
0x01 to be attr while R.java has anim there, so aapt gets the two type ids swapped and the packed
apk and R.txt are swapped back afterwards (swap_types).
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
WORK = os.path.join(TARGET, "android")
APP_RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FIXED_R = [os.path.join(ROOT, "src", "main", "java", "bravoria", "R.java"),
           os.path.join(ROOT, "src", "main", "java", "androidx", "viewpager", "R.java")]
# R classes that the sources hold; aapt's versions of them are not written.
KEPT_R_PACKAGES = {"bravoria", "androidx.viewpager"}
ANIM, ATTR = 0x01, 0x04  # type ids in R.java; aapt gets them the other way round

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "fraction": "fraction",
              "attr": "attr", "drawable": "drawable"}


def unpack_classes(aar, dest):
    """Unzips classes.jar and libs/*.jar of an AAR into a class directory."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(WORK, "jar.tmp")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith("/") or entry == "META-INF/MANIFEST.MF" or entry.endswith("module-info.class"):
                            continue
                        jar.extract(entry, dest)
                os.remove(tmp)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def fix_library_values(text):
    """Text fixes that let aapt v1 (API 29 framework) read AAR value files."""
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def expand_macros(res_dirs):
    macros = {}
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "values*", "*.xml")):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
                macros[name] = value
    if not macros:
        return

    def resolve(value, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: resolve(macros[m.group(1)], depth + 1), value)

    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True):
            text = open(f, encoding="utf-8").read()
            if "macro" not in text:
                continue
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: resolve(macros[m.group(1)]), text)
            open(f, "w", encoding="utf-8").write(text)


def declare_ids_before_use(res_dir):
    """aapt v1 rejects @id/x in a layout before @+id/x is seen: declare every such id up front."""
    used = set()
    for f in glob.glob(os.path.join(res_dir, "*", "*.xml")):
        used.update(re.findall(r'"@id/([\w.]+)"', open(f, encoding="utf-8", errors="replace").read()))
    if used:
        os.makedirs(os.path.join(res_dir, "values"), exist_ok=True)
        with open(os.path.join(res_dir, "values", "ids_declared.xml"), "w") as out:
            out.write("<resources>\n")
            for name in sorted(used):
                out.write(f'  <item type="id" name="{name}"/>\n')
            out.write("</resources>\n")


def extract_library_res(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if not name.startswith("res/") or name.endswith("/"):
                continue
            folder = name.split("/")[1]
            version = re.search(r'-v(\d+)$', folder)
            if version and int(version.group(1)) >= 30:
                continue
            path = os.path.join(dest, name[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(name)
            if folder.startswith("values"):
                data = fix_library_values(data.decode("utf-8")).encode("utf-8")
            with open(path, "wb") as f:
                f.write(data)
    if os.path.isdir(dest):
        declare_ids_before_use(dest)
    return os.path.isdir(dest)


def defined_resources(res_dirs):
    """(type, name) of every resource the given res folders define."""
    found = set()
    for d in res_dirs:
        for folder in os.listdir(d):
            kind = folder.split("-")[0]
            for f in glob.glob(os.path.join(d, folder, "*")):
                text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
                if kind == "values":
                    for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                        if tag == "item":
                            m = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"' % re.escape(name), text) or \
                                re.search(r'<item\s[^>]*?name="%s"[^>]*?type="(\w+)"' % re.escape(name), text)
                            if m:
                                found.add((m.group(1), name))
                        elif tag in VALUE_TAGS:
                            found.add((VALUE_TAGS[tag], name))
                        elif tag in ("enum", "flag"):  # aapt makes an id of each
                            found.add(("id", name))
                else:
                    found.add((kind, os.path.basename(f).split(".")[0]))
                found.update(("id", i) for i in re.findall(r'"@\+id/([\w.]+)"', text))
    return found


def fixed_ids():
    """(type, field name, id) of the R classes kept in the sources."""
    result = []
    for path in FIXED_R:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.search(r'static int (\w+) = (\d+);', line)
            if m and kind != "styleable":
                result.append((kind, m.group(1), int(m.group(2))))
    return result


def write_public_xml(res_dirs, dest):
    defined = defined_resources(res_dirs)
    by_key = {}
    for kind, name in defined:
        by_key[(kind, name.replace(".", "_"))] = name
    seen = {}
    lines = ["<resources>"]
    for kind, field, rid in fixed_ids():
        name = by_key.get((kind, field))
        if name is None or (kind, name) in seen:
            continue
        seen[(kind, name)] = rid
        type_id = (rid >> 16) & 0xff
        if type_id in (ANIM, ATTR):
            rid = (rid & 0xff00ffff) | ((ATTR if type_id == ANIM else ANIM) << 16)
        if kind == "id":
            lines.append(f'  <item type="id" name="{name}"/>')
        lines.append(f'  <public type="{kind}" name="{name}" id="0x{rid:08x}"/>')
    lines.append("</resources>")
    os.makedirs(os.path.join(dest, "values"), exist_ok=True)
    with open(os.path.join(dest, "values", "public.xml"), "w") as f:
        f.write("\n".join(lines) + "\n")


# ---- swapping the anim and attr type ids back in the packed apk ----

def swap_id(rid):
    if (rid >> 24) == 0x7f and ((rid >> 16) & 0xff) in (ANIM, ATTR):
        return (rid & 0xff00ffff) | ((ANIM + ATTR - ((rid >> 16) & 0xff)) << 16)
    return rid


REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_res_value(buf, off):
    """Res_value: size(2) res0(1) dataType(1) data(4)."""
    if buf[off + 3] in REF_TYPES:
        struct.pack_into("<I", buf, off + 4, swap_id(struct.unpack_from("<I", buf, off + 4)[0]))


def swap_string_pool_entries(buf, pool, a, b):
    """Swaps two equally long entries of a string pool in place."""
    count, _, flags, strings_start = struct.unpack_from("<IIII", buf, pool + 8)
    offsets = [struct.unpack_from("<I", buf, pool + 28 + 4 * i)[0] for i in range(count)]
    utf8 = flags & 0x100
    def span(i):
        start = pool + strings_start + offsets[i]
        if utf8:
            n = buf[start + 1] if buf[start] < 0x80 else None
            return start + 2, start + 2 + n
        n = struct.unpack_from("<H", buf, start)[0]
        return start + 2, start + 2 + 2 * n
    (sa, ea), (sb, eb) = span(a), span(b)
    assert ea - sa == eb - sb, "type names differ in length"
    tmp = bytes(buf[sa:ea])
    buf[sa:ea] = buf[sb:eb]
    buf[sb:eb] = tmp


def swap_arsc(buf):
    header_size = struct.unpack_from("<H", buf, 2)[0]
    off = header_size
    while off < len(buf):
        ctype, chead, csize = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0200:
            swap_package(buf, off, chead, csize)
        off += csize


def swap_package(buf, pkg, head, size):
    type_strings = struct.unpack_from("<I", buf, pkg + 8 + 4 + 256)[0]
    swap_string_pool_entries(buf, pkg + type_strings, ANIM - 1, ATTR - 1)
    off = pkg + head
    end = pkg + size
    while off < end:
        ctype, chead, csize = struct.unpack_from("<HHI", buf, off)
        if ctype in (0x0201, 0x0202):  # type, type spec
            type_id = buf[off + 8]
            if type_id in (ANIM, ATTR):
                buf[off + 8] = ANIM + ATTR - type_id
        if ctype == 0x0201:
            swap_type_entries(buf, off, chead)
        off += csize


def swap_type_entries(buf, off, head):
    entry_count, entries_start = struct.unpack_from("<II", buf, off + 12)
    flags = buf[off + 9]
    for i in range(entry_count):
        if flags & 0x01:  # sparse
            idx, eoff = struct.unpack_from("<HH", buf, off + head + 4 * i)
            eoff *= 4
        else:
            eoff = struct.unpack_from("<I", buf, off + head + 4 * i)[0]
            if eoff == 0xffffffff:
                continue
        entry = off + entries_start + eoff
        esize, eflags = struct.unpack_from("<HH", buf, entry)
        if eflags & 0x0001:  # complex: map entry
            parent, count = struct.unpack_from("<II", buf, entry + 8)
            struct.pack_into("<I", buf, entry + 8, swap_id(parent))
            m = entry + esize
            for _ in range(count):
                struct.pack_into("<I", buf, m, swap_id(struct.unpack_from("<I", buf, m)[0]))
                swap_res_value(buf, m + 4)
                m += 12
        else:
            swap_res_value(buf, entry + esize)


def swap_xml(buf):
    off = struct.unpack_from("<H", buf, 2)[0]
    while off < len(buf):
        ctype, chead, csize = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0180:  # resource map
            for p in range(off + chead, off + csize, 4):
                struct.pack_into("<I", buf, p, swap_id(struct.unpack_from("<I", buf, p)[0]))
        elif ctype == 0x0102:  # start element
            ext = off + chead
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                swap_res_value(buf, ext + attr_start + i * attr_size + 12)
        elif ctype == 0x0104:  # CDATA
            swap_res_value(buf, off + chead + 4)
        off += csize


def swap_apk(path):
    tmp = path + ".tmp"
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(tmp, "w") as dst:
        for info in src.infolist():
            data = bytearray(src.read(info.filename))
            if info.filename == "resources.arsc":
                swap_arsc(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                swap_xml(data)
            dst.writestr(info, bytes(data))
    os.replace(tmp, path)


def read_symbols(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>', values swapped back to R.java's type ids."""
    symbols = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        if kind == "int[]":
            ids = [swap_id(int(v.strip(), 16)) for v in value.strip("{} ").split(",") if v.strip()]
            value = "{ " + ", ".join(f"0x{v:08x}" for v in ids) + " }"
        elif rtype != "styleable":
            value = f"0x{swap_id(int(value, 16)):08x}"
        symbols[(rtype, name)] = (kind, value)
    return symbols


def write_library_r(package, lib_symbols, final, dest):
    classes = {}
    for rtype, name in lib_symbols:
        if (rtype, name) in final:
            classes.setdefault(rtype, []).append((name,) + final[(rtype, name)])
    path = os.path.join(dest, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for rtype in sorted(classes):
            f.write(f"  public static final class {rtype} {{\n")
            for name, kind, value in sorted(classes[rtype]):
                f.write(f"    public static {kind} {name} = {value};\n")
            f.write("  }\n")
        f.write("}\n")


def main():
    shutil.rmtree(WORK, ignore_errors=True)
    os.makedirs(WORK)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(AARS, "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(AARS, "test", "*.aar"))) if os.path.basename(a) not in main_names]
    for aar in main_aars:
        unpack_classes(aar, classes)
    for aar in test_aars:
        unpack_classes(aar, test_classes)

    lib_res = []
    lib_packages = []
    for aar in main_aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(WORK, "res", name)
        if extract_library_res(aar, dest):
            lib_res.append(dest)
        with zipfile.ZipFile(aar) as z:
            symbols = [tuple(l.split(" ")[1:3]) for l in z.read("R.txt").decode().splitlines() if l.strip()] \
                if "R.txt" in z.namelist() else []
        lib_packages.append((aar_package(aar), symbols))
    expand_macros(lib_res)

    public_res = os.path.join(WORK, "public")
    app_res = [APP_RES] if os.path.isdir(APP_RES) else []
    write_public_xml(app_res + lib_res, public_res)

    apk = os.path.join(TARGET, "resources.apk")
    symbols_dir = os.path.join(WORK, "symbols")
    os.makedirs(symbols_dir)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-F", apk, "--output-text-symbols", symbols_dir, "-J", os.path.join(WORK, "aapt-java")]
    os.makedirs(os.path.join(WORK, "aapt-java"))
    for d in [public_res] + app_res + lib_res:
        cmd += ["-S", d]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    swap_apk(apk)

    final = read_symbols(os.path.join(symbols_dir, "R.txt"))
    r_dest = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dest, ignore_errors=True)
    merged = {}
    for package, symbols in lib_packages:
        if package not in KEPT_R_PACKAGES:
            merged.setdefault(package, set()).update(symbols)
    for package, symbols in merged.items():
        write_library_r(package, symbols, final, r_dest)

    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={apk}\nandroid_custom_package=bravoria\n")


if __name__ == "__main__":
    main()
