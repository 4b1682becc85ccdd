#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied: classes.jar and libs/*.jar are merged into the
module's classes folder; res/, R.txt and AndroidManifest.xml are kept per library for aapt."""
import os, sys, zipfile, shutil

aars, classes, keep = sys.argv[1:4]
os.makedirs(classes, exist_ok=True)
shutil.rmtree(keep, ignore_errors=True)
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    lib = os.path.join(keep, name[:-4])
    os.makedirs(lib)
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        for entry in aar.namelist():
            if entry.endswith('.jar') and (entry == 'classes.jar' or entry.startswith('libs/')):
                with zipfile.ZipFile(aar.open(entry)) as jar:
                    for member in jar.namelist():
                        if member.endswith('/') or member.startswith('META-INF/') and member.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')):
                            continue
                        target = os.path.join(classes, member)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with jar.open(member) as src, open(target, 'wb') as dst:
                            shutil.copyfileobj(src, dst)
            elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                if entry.endswith('/'):
                    continue
                target = os.path.join(lib, entry)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with aar.open(entry) as src, open(target, 'wb') as dst:
                    shutil.copyfileobj(src, dst)
