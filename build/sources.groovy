// The build grows file by file: compiles src/main/java (and stubs/) except the first-commit files listed in
// build/not-compiling.txt (one path a line, relative to src/main/java), which don't compile yet.
// Run by gmavenplus in generate-sources; copies the rest to target/app-src and compiles that instead.
def base = project.basedir
def src = new File(base, 'src/main/java')
def list = new File(base, 'build/not-compiling.txt')
def out = new File(project.build.directory, 'app-src')
Set<String> skipped = list.exists() ? list.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set : [] as Set
out.deleteDir()
src.eachFileRecurse { f ->
    if (!f.isFile()) return
    def rel = src.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
    if (skipped.contains(rel)) return
    def dst = new File(out, rel); dst.parentFile.mkdirs(); dst.bytes = f.bytes
}
project.compileSourceRoots.remove(src.absolutePath)
project.compileSourceRoots.add(out.absolutePath)
def stubs = new File(base, 'stubs')
if (stubs.directory) project.compileSourceRoots.add(stubs.absolutePath)
log.info("sources: ${skipped.size()} first-commit files still out of the build")
