#!/usr/bin/env python3
"""Build step of the app module (generate-sources).

1. Copies src/main/java, less the files named in build/excluded-sources.txt, and stubs/android (the
   stand-ins for libraries that can't be had) to target/src-main: the sources that the build compiles.
2. Links src/main/res with the libraries' res (a copy rewritten where Debian's aapt v1 can't read it)
   into target/resources.ap_, and writes R.java for the app and for each library package, with the
   linked values, into target/src-main.
"""
import os, re, shutil, subprocess, sys

root, target, *lib_dirs = sys.argv[1:]
src = os.path.join(root, 'src/main/java')
out = os.path.join(target, 'src-main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'salami.shahab.checkman'

# 1. sources
excluded = set()
with open(os.path.join(root, 'build/excluded-sources.txt')) as f:
    for line in f:
        line = line.split('#', 1)[0].strip()
        if line:
            excluded.add(os.path.normpath(line))
shutil.rmtree(out, ignore_errors=True)
seen = set()
for dirpath, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(dirpath, name), src)
        if rel in excluded:
            seen.add(rel)
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(os.path.join(dirpath, name), dest)
stubs = os.path.join(root, 'stubs/android')
if os.path.isdir(stubs):
    shutil.copytree(stubs, out, dirs_exist_ok=True, ignore=shutil.ignore_patterns('*.md'))
for rel in sorted(excluded - seen):
    print('excluded-sources.txt names a missing file: ' + rel)

# 2. library res, rewritten for aapt v1
LANG = re.compile(r'^([a-z]{2,3}|b\+.*)$')
def kept_folder(folder):
    quals = folder.split('-')[1:]
    if any(LANG.match(q) or q.startswith('r') and len(q) == 3 and q[1:].isupper() for q in quals):
        return False
    return not any(q.startswith('v') and q[1:].isdigit() and int(q[1:]) >= 30 for q in quals)

libs = []   # (package, R.txt path, res dir)
lib_res_root = os.path.join(target, 'lib-res')
shutil.rmtree(lib_res_root, ignore_errors=True)
macros = {}
fractions = set()
for lib_dir in lib_dirs:
    if not os.path.isdir(lib_dir):
        continue
    for name in sorted(os.listdir(lib_dir)):
        d = os.path.join(lib_dir, name)
        manifest = os.path.join(d, 'AndroidManifest.xml')
        pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1) if os.path.exists(manifest) else None
        rtxt = os.path.join(d, 'R.txt')
        res = os.path.join(d, 'res')
        copy = None
        if os.path.isdir(res):
            copy = os.path.join(lib_res_root, name)
            for folder in os.listdir(res):
                if kept_folder(folder):
                    shutil.copytree(os.path.join(res, folder), os.path.join(copy, folder))
            for dirpath, _, files in os.walk(copy):
                for f in files:
                    if f.endswith('.xml'):
                        text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                            macros[m.group(1)] = m.group(2)
                        fractions.update(re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text))
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt):
            libs.append((pkg, rtxt, copy))
        elif copy:
            libs.append((None, None, copy))

inline_count = 0
def rewrite(path):
    global inline_count
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', new)
    new = re.sub(r'@dimen/([A-Za-z0-9_.]+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
    new = new.replace('<attr name="android:lStar"/>', '<attr name="lStar"/>')
    if not os.path.basename(os.path.dirname(path)).startswith('values'):
        new = re.sub(r'"@id/', '"@+id/', new)
    if 'aapt:attr' in new:
        # inline drawables go to files of their own
        folder = os.path.dirname(path)
        base = os.path.splitext(os.path.basename(path))[0]
        def extract(m):
            global inline_count
            inline_count += 1
            name = '%s_inline_%d' % (base, inline_count)
            body = m.group(2).strip()
            body = re.sub(r'^<(\w[\w-]*)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
            dest_folder = os.path.join(os.path.dirname(folder), 'drawable')
            os.makedirs(dest_folder, exist_ok=True)
            with open(os.path.join(dest_folder, name + '.xml'), 'w', encoding='utf-8') as f:
                f.write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
            return ' %s="@drawable/%s"' % (m.group(1), name)
        # <aapt:attr name="android:drawable"> <vector .../> </aapt:attr> inside an element
        while 'aapt:attr' in new:
            m = re.search(r'<aapt:attr name="([^"]+)">(.*?)</aapt:attr>', new, re.S)
            if not m:
                break
            start = new.rfind('<', 0, m.start())
            while new[start + 1] == '/' or new[start:start + 4] == '<!--':
                start = new.rfind('<', 0, start)
            tag_end = new.index('>', start)
            attr = extract(m)
            self_close = new[tag_end - 1] == '/'
            head = new[:tag_end].rstrip('/') + attr
            new = head + ('/>' if self_close else '>') + new[tag_end + 1:m.start()] + new[m.end():]
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)

for _, _, copy in libs:
    if copy:
        for dirpath, _, files in os.walk(copy):
            for f in files:
                if f.endswith('.xml'):
                    rewrite(os.path.join(dirpath, f))

gen = os.path.join(target, 'r-gen')
placeholders = os.path.join(target, 'placeholder-res')
shutil.rmtree(gen, ignore_errors=True)
shutil.rmtree(placeholders, ignore_errors=True)
os.makedirs(gen)
os.makedirs(os.path.join(placeholders, 'values'))
app_res = os.path.join(root, 'src/main/res')

def link():
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '--output-text-symbols', gen,
           '-S', app_res]
    assets = os.path.join(root, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for _, _, copy in libs:
        if copy:
            cmd += ['-S', copy]
    cmd += ['-S', placeholders]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')

def read_symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table

link()
linked = read_symbols(os.path.join(gen, 'R.txt'))
missing = {}
for pkg, rtxt, _ in libs:
    if pkg:
        for (kind, name), (jtype, _) in read_symbols(rtxt).items():
            if kind != 'styleable' and (kind, name) not in linked:
                missing[(kind, name)] = jtype
if missing:
    with open(os.path.join(placeholders, 'values', 'placeholders.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- library symbols that the linked table lacks -->\n<resources>\n')
        for kind, name in sorted(missing):
            if kind == 'attr':
                f.write('  <attr name="%s" format="reference|color|dimension|integer|boolean|float|string|enum|flags"/>\n' % name)
            elif kind in ('id',):
                f.write('  <item type="id" name="%s"/>\n' % name)
            elif kind == 'style':
                f.write('  <style name="%s"/>\n' % name)
            elif kind in ('string', 'plurals', 'array'):
                f.write('  <item type="string" name="%s"></item>\n' % name if kind == 'string' else '  <item type="%s" name="%s"/>\n' % (kind, name))
            elif kind == 'color':
                f.write('  <color name="%s">#00000000</color>\n' % name)
            elif kind == 'dimen':
                f.write('  <dimen name="%s">0dp</dimen>\n' % name)
            elif kind == 'integer':
                f.write('  <integer name="%s">0</integer>\n' % name)
            elif kind == 'bool':
                f.write('  <bool name="%s">false</bool>\n' % name)
            else:
                f.write('  <item type="%s" name="%s">@android:color/transparent</item>\n' % (kind, name) if kind == 'drawable'
                        else '  <item type="%s" name="%s"/>\n' % (kind, name))
        f.write('</resources>\n')
    link()
    linked = read_symbols(os.path.join(gen, 'R.txt'))

# R classes: the app's from aapt, each library's from its R.txt with the linked values
os.makedirs(os.path.join(out, *PACKAGE.split('.')), exist_ok=True)
shutil.copy(os.path.join(gen, *PACKAGE.split('.'), 'R.java'), os.path.join(out, *PACKAGE.split('.'), 'R.java'))
packages = {}
for pkg, rtxt, _ in libs:
    if pkg and pkg != PACKAGE:
        packages.setdefault(pkg, {}).update(read_symbols(rtxt))
for pkg, symbols in packages.items():
    # an AAR's R.txt holds placeholder values: every symbol takes its value from the linked table
    kinds = {}
    for (kind, name), (jtype, value) in symbols.items():
        kinds.setdefault(kind, []).append((jtype, name, linked.get((kind, name), (jtype, value))[1]))
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for kind, entries in sorted(kinds.items()):
        lines.append('  public static final class %s {' % kind)
        for jtype, name, value in sorted(entries, key=lambda e: e[1]):
            lines.append('    public static %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    dest = os.path.join(out, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    open(dest, 'w').write('\n'.join(lines) + '\n')
