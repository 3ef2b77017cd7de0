"""Writes R.java for each "<package> <R.txt>" line on stdin, its values looked up in the app's R.txt."""
import os, sys

app_txt, out, app_pkg = sys.argv[1:4]
values = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)

done = {app_pkg}
for entry in sys.stdin:
    pkg, txt = entry.split()
    if pkg in done:
        continue
    done.add(pkg)
    types = {}
    for line in open(txt):
        kind, typ, name, _ = line.rstrip('\n').split(' ', 3)
        if (typ, name) in values:
            types.setdefault(typ, []).append((name,) + values[(typ, name)])
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, rows in sorted(types.items()):
            f.write('  public static final class %s {\n' % typ)
            for name, kind, value in rows:
                if kind == 'int[]':
                    f.write('    public static final int[] %s = %s;\n' % (name, value))
                else:
                    f.write('    public static final int %s = %s;\n' % (name, value))
            f.write('  }\n')
        f.write('}\n')
