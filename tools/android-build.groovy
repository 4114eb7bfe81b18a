// Android build steps Maven lacks; runs in generate-sources (after dependency resolution).
//  1. unpack each resolved AAR, put its classes.jar (and libs/*.jar) on the class path
//  2. aapt (Debian, v1): link app + AAR resources against framework-res.apk (API 29)
//     -> R.java of the app, R.txt, resources.ap_
//  3. R.java for every AAR package, from the AAR's R.txt with the ids of the app's R.txt
//  4. com/android/tools/test_config.properties for Robolectric (binary resources mode)
//  0. before that: pre-AndroidX libraries (android.jetify) are rewritten by jetifier, and the
//     sources that compile are copied to target/android/src, leaving out those named in
//     out-of-build.txt (first-commit files not yet in the build); likewise the tests to
//     target/android/test-src
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile

// -Dname=value on the command line wins over <properties>, as in the pom itself
def props     = new Properties(); props.putAll(project.properties); props.putAll(session.userProperties)
def basedir   = project.basedir
def target    = new File(project.build.directory)
def work      = new File(target, 'android')
def aarRoot   = new File(work, 'aar')
def genR      = new File(target, 'generated-sources/android-r')
def apk       = new File(work, 'resources.ap_')
def manifest  = new File(basedir, 'src/main/AndroidManifest.xml')
def appRes    = new File(basedir, 'src/main/res')
def appAssets = new File(basedir, 'src/main/assets')
def appPkg    = props['android.package']

// Resources are written for aapt2; rewrite the few forms aapt 1 rejects:
//  values:    <id name="x"/>                        -> <item type="id" name="x"/>
//  values:    <attr name="android:x" format="..."/> -> without format (aapt 1 reads a redefinition)
//  values:    <dimen name="x">30%</dimen>           -> <item type="dimen" format="fraction">
//  values:    <attr name="android:lStar"/> (API 31, core 1.7+) -> a local attr android_lStar, so
//             R.styleable.ColorStateListItem_android_lStar still exists (lStar itself is ignored)
//  other xml: forward reference "@id/x"             -> "@+id/x"
//  other xml: android:lStar="..."                   -> dropped
// Returns true when it rewrote an lStar.
def FIX_RULES = 'fix-rules-2'     // bump when the rules change: AARs are then unpacked again
def fixRes = { File res ->
  def lStar = false
  if (!res.isDirectory()) return lStar
  res.eachFileRecurse { f ->
    if (!f.name.endsWith('.xml')) return
    def text = f.getText('UTF-8')
    def fixed
    if (f.parentFile.name.startsWith('values')) {
      fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                  .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                  .replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/,
                              '<item name="$1" type="dimen" format="fraction">$2</item>')
                  .replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '<attr name="android_lStar"/>')
                  .replaceAll(/<attr\b[^>]*>/) { String tag ->
                    tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
    } else {
      fixed = text.replace('="@id/', '="@+id/').replaceAll(/\s+android:lStar="[^"]*"/, '')
    }
    if (fixed != text) {
      f.setText(fixed, 'UTF-8')
      if (text.contains('android:lStar')) lStar = true
    }
  }
  return lStar
}
def copyTree = { File from, File to ->
  from.eachFileRecurse { f ->
    if (f.isFile()) {
      def out = new File(to, from.toPath().relativize(f.toPath()).toString())
      out.parentFile.mkdirs(); out.bytes = f.bytes
    }
  }
}

// --- 1. AARs, in class path order (a library before its dependencies: first -S wins in aapt)
def resDirs = []
def needLStar = false
def libs = []          // [package, R.txt]
def extra = []
def jetify = (props['android.jetify'] ?: '').split(',')*.trim().findAll { it } as Set
def jetOut = new File(work, 'jetified'); jetOut.mkdirs()
project.artifacts.findAll { "${it.groupId}:${it.artifactId}".toString() in jetify }.each { a ->
  def out = new File(jetOut, a.file.name)
  if (!out.exists() || out.lastModified() < a.file.lastModified()) {
    def cfg = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
    def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
    def processor = companion.createProcessor3(cfg, false, false, false, false, false, (String) null)
    processor.transform2([new com.android.tools.build.jetifier.processor.FileMapping(a.file, out)] as Set, true, false)
  }
  a.file = out
}
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
  def stamp = new File(dir, '.unpacked')
  def stampText = "${a.file.path} ${FIX_RULES}"
  if (!stamp.exists() || stamp.text != stampText || stamp.lastModified() < a.file.lastModified()) {
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(a.file).withCloseable { zip ->
      zip.entries().each { e ->
        def out = new File(dir, e.name)
        if (e.directory || !out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return
        out.parentFile.mkdirs()
        zip.getInputStream(e).withCloseable { is -> out.withOutputStream { os -> os << is } }
      }
    }
    if (fixRes(new File(dir, 'res'))) new File(dir, '.lstar').text = ''
    stamp.text = stampText
  }
  if (new File(dir, '.lstar').exists()) needLStar = true
  def handler = new DefaultArtifactHandler('aar')
  handler.extension = 'aar'; handler.language = 'java'; handler.addedToClasspath = true
  def classes = new File(dir, 'classes.jar')
  if (classes.isFile()) {          // the classes.jar stands in for the .aar, same scope
    a.artifactHandler = handler
    a.file = classes
  }
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
    def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + jar.name - '.jar', a.version,
                                a.scope, 'jar', null, handler)
    x.file = jar
    extra << x
  }
  def m = new File(dir, 'AndroidManifest.xml')
  def pkg = m.isFile() ? (m.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
  def rtxt = new File(dir, 'R.txt')
  if (pkg && pkg != appPkg && rtxt.isFile() && rtxt.length() > 0) libs << [pkg, rtxt]
  def res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) resDirs << res
}
if (extra) project.artifacts = new LinkedHashSet(project.artifacts + extra)
work.mkdirs()
new File(work, 'test-classpath.txt').setText(project.testClasspathElements.join('\n') + '\n', 'UTF-8')

// --- 2. aapt
def frameworkRes = new File(props['android.frameworkRes'])
if (!frameworkRes.isFile()) {
  throw new IllegalStateException("${frameworkRes} missing: apt-get install -y aapt android-framework-res")
}
def appResFixed = new File(work, 'res')
appResFixed.deleteDir()
if (appRes.isDirectory()) { copyTree(appRes, appResFixed); if (fixRes(appResFixed)) needLStar = true }
genR.deleteDir(); genR.mkdirs()
def cmd = [props['android.aapt'], 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest, '-I', frameworkRes,
           '-J', genR, '-F', apk, '--output-text-symbols', work]
if (appResFixed.isDirectory()) cmd += ['-S', appResFixed]
resDirs.each { cmd += ['-S', it] }
if (needLStar) {                    // declare the stand-in attribute once
  def compat = new File(work, 'compat-res/values'); compat.mkdirs()
  new File(compat, 'lstar.xml').setText('<resources><attr name="android_lStar" format="float"/></resources>\n', 'UTF-8')
  cmd += ['-S', compat.parentFile]
}
if (appAssets.isDirectory()) cmd += ['-A', appAssets]
def aaptExtraPackages = props['android.rClasses'] == 'extra-packages'
if (aaptExtraPackages) cmd += ['--extra-packages', libs*.getAt(0).unique().join(':')]
def proc = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
def output = proc.inputStream.getText('UTF-8')
if (proc.waitFor() != 0) {
  log.error(output)
  throw new IllegalStateException("aapt failed (exit ${proc.exitValue()}): ${cmd.join(' ')}")
}

// --- 3. one R class per library package: the library's own symbols, the app's ids
def ids = [:]
new File(work, 'R.txt').eachLine('UTF-8') { line ->
  def p = line.split(' ', 4)
  if (p.length == 4) ids[p[1] + ' ' + p[2]] = p
}
def missing = 0
if (!aaptExtraPackages) libs.unique { it[0] }.each { pkg, rtxt ->
  def byType = new TreeMap()
  rtxt.eachLine('UTF-8') { line ->
    def p = line.split(' ', 4)
    if (p.length < 3) return
    def sym = ids[p[1] + ' ' + p[2]]
    if (sym == null) { missing++; return }
    byType.computeIfAbsent(p[1]) { [] } << "    public static ${sym[0]} ${sym[2]} = ${sym[3]};"
  }
  def src = new StringBuilder("package ${pkg};\n\npublic final class R {\n  private R() {}\n")
  byType.each { type, fields ->
    src << "  public static final class ${type} {\n    private ${type}() {}\n"
    fields.unique().each { src << it << '\n' }
    src << "  }\n"
  }
  src << "}\n"
  def out = new File(genR, pkg.replace('.', '/') + '/R.java')
  out.parentFile.mkdirs()
  out.setText(src.toString(), 'UTF-8')
}
if (missing) log.info("android: ${missing} symbols of AAR R.txt files are not linked (resources of older versions of their dependencies)")
// the app's R under the other packages whose files use it unqualified (like aapt --extra-packages)
def appR = new File(genR, appPkg.replace('.', '/') + '/R.java')
(props['android.extraRPackages'] ?: '').split(',')*.trim().findAll { it }.each { pkg ->
  def out = new File(genR, pkg.replace('.', '/') + '/R.java')
  out.parentFile.mkdirs()
  out.setText(appR.getText('UTF-8').replaceFirst(/package [\w.]+;/, "package ${pkg};"), 'UTF-8')
}
project.addCompileSourceRoot(genR.path)

// --- sources: src/main/java without the files named in out-of-build.txt
def mainSrc = new File(basedir, 'src/main/java')
def built = new File(work, 'src')
def excluded = new File(basedir, 'out-of-build.txt').readLines('UTF-8')*.trim()
    .findAll { it && !it.startsWith('#') }.collect { it.split(/\s+/)[0] } as Set
built.deleteDir()
mainSrc.eachFileRecurse { f ->
  if (!f.isFile()) return
  def rel = basedir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
  if (rel in excluded) return
  def out = new File(built, mainSrc.toPath().relativize(f.toPath()).toString())
  out.parentFile.mkdirs()
  java.nio.file.Files.copy(f.toPath(), out.toPath())
}
project.compileSourceRoots.remove(mainSrc.path)
project.addCompileSourceRoot(built.path)
// the same for src/test/java: a test named there waits with the classes it tests
def testSrc = new File(basedir, 'src/test/java')
def builtTests = new File(work, 'test-src')
builtTests.deleteDir()
testSrc.eachFileRecurse { f ->
  if (!f.isFile()) return
  def rel = basedir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
  if (rel in excluded) return
  def out = new File(builtTests, testSrc.toPath().relativize(f.toPath()).toString())
  out.parentFile.mkdirs()
  java.nio.file.Files.copy(f.toPath(), out.toPath())
}
project.testCompileSourceRoots.remove(testSrc.path)
project.addTestCompileSourceRoot(builtTests.path)
// stand-ins for the SDKs that are not served (README, "Stand-ins"), compiled with the app
project.addCompileSourceRoot(new File(basedir, 'stubs/sdk').path)
log.info("android: ${resDirs.size()} AAR res dirs linked, R classes for ${libs.size()} AAR packages")

// --- 4. Robolectric: com/android/tools/test_config.properties on the test class path
def cfgDir = new File(target, 'generated-test-resources/robolectric')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
// Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets travel
// inside the .ap_ (aapt -A)
cfg.setText("""android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
""", 'UTF-8')
project.addTestResource(new Resource(directory: cfgDir.path))
