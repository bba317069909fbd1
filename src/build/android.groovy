// Runs in generate-sources (gmavenplus execute). Does the Android build steps that Maven lacks:
// 1. every resolved AAR is unpacked once; its classes.jar (and libs/*.jar) go on the class path;
// 2. aapt links src/main/res with the AARs' res/ into R.java (one for the app package and one for each
//    library package) and, with src/main/assets, into resources.ap_, which Robolectric loads in the tests.
import java.util.regex.Matcher
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def out = new File(project.build.directory, 'android')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}

def libraries = []      // [package, res dir] in Maven's order
def extraJars = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(out, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) { dir.deleteDir(); unzip(a.file, dir); done.text = '' }
    def classes = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    a.file = classes.exists() ? classes : null
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version,
                a.scope, 'jar', null, jarHandler)
        extra.file = jar
        extraJars << extra
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def res = new File(dir, 'res')
    def rTxt = new File(dir, 'R.txt')
    if ((res.list()?.length ?: 0) > 0 || (rTxt.exists() && rTxt.length() > 0)) {
        libraries << [pkg, res.exists() ? res : null, a.groupId]
    }
}
if (extraJars) project.setResolvedArtifacts(new LinkedHashSet(project.artifacts + extraJars))

// Support 28 and androidx appcompat define the same attributes, some with other formats, which aapt refuses.
// The first definition of a name wins: later top-level ones are dropped, later ones inside a
// <declare-styleable> become plain references. Scans src/main/res first, then each library in order.
def defined = [] as Set
def attrPattern = ~/(?s)<attr\b([^>]*?)(\/>|>(.*?)<\/attr>)/
def dedupe = { String text ->
    def result = new StringBuilder()
    int last = 0
    Matcher m = attrPattern.matcher(text)
    while (m.find()) {
        def attrs = m.group(1)
        def name = (attrs =~ /name="([^"]+)"/).with { it.find() ? it.group(1) : null }
        boolean definition = attrs.contains('format=') || (m.group(3) ?: '').trim()
        String replacement = m.group(0)
        if (name && !name.startsWith('android:') && definition) {
            if (defined.contains(name)) {
                def before = text.substring(0, m.start())
                boolean inStyleable = before.lastIndexOf('<declare-styleable') > before.lastIndexOf('</declare-styleable>')
                replacement = inStyleable ? "<attr name=\"${name}\"/>" : ''
            } else {
                defined << name
            }
        }
        result.append(text, last, m.start()).append(replacement)
        last = m.end()
    }
    result.append(text.substring(last)).toString()
}
def valueFiles = { File res -> (res?.listFiles() ?: []).findAll { it.name.startsWith('values') }
        .sort { it.name }.collectMany { d -> (d.listFiles() ?: []).findAll { it.name.endsWith('.xml') }.sort { it.name } } }
def appRes = new File(base, 'src/main/res')
valueFiles(appRes).each { dedupe(it.text) }

// androidx appcompat and support appcompat ship layouts of the same names that name their own family's
// classes, and both data binding runtimes tag views with an id named dataBinding, each expecting its own
// binding class there: androidx's copies are linked as <name>_androidx, and the androidx R classes point at them.
def supportLayouts = libraries.findAll { it[2] == 'com.android.support' && it[1] }
        .collectMany { (new File(it[1], 'layout').list() ?: []) as List }.collect { it - '.xml' } as Set
def renamed = [] as Set
def linkedRes = new File(out, 'res')
linkedRes.deleteDir()
def resDirs = []
libraries.eachWithIndex { lib, i ->
    def (pkg, res, group) = lib
    if (!res) return
    def copy = new File(linkedRes, "${i}-${pkg}")
    boolean androidx = group.startsWith('androidx.')
    res.eachFileRecurse { f ->
        if (f.directory) return
        def rel = res.toPath().relativize(f.toPath()).toString()
        def target = new File(copy, rel)
        def name = f.name - '.xml'
        if (androidx && f.parentFile.name == 'layout' && name in supportLayouts) {
            target = new File(copy, "layout/${name}_androidx.xml")
            renamed << name
        }
        target.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) {
            def text = f.text
            if (f.parentFile.name.startsWith('values')) text = dedupe(text)
            if (androidx) text = text.replace('name="dataBinding"', 'name="dataBinding_androidx"')
            if (androidx) text = text.replaceAll(/@layout\/([A-Za-z0-9_]+)/) { all, n -> n in supportLayouts ? "@layout/${n}_androidx" : all }
            target.text = text
        } else {
            target.bytes = f.bytes
        }
    }
    resDirs << copy
}

def rDir = new File(out, 'r')
rDir.deleteDir(); rDir.mkdirs()
def apk = new File(out, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def packages = (['com.se.struxureon'] + libraries.collect { it[0] }).unique()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', apk.path, '-A', new File(base, 'src/main/assets').path,
           '--extra-packages', packages.join(':'), '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n${err}")

rDir.eachFileRecurse { f ->
    if (f.name != 'R.java' || !f.text.contains('package androidx.')) return
    def text = f.text
    (renamed.collect { ['layout', it] } + [['id', 'dataBinding']]).each { type, n ->
        def value = (text =~ /int ${n}_androidx=(0x[0-9a-f]+);/).with { it.find() ? it.group(1) : null }
        if (value) text = text.replaceFirst(/(class ${type} \{[\s\S]*?int ${n}=)0x[0-9a-f]+;/, "\$1${value};")
    }
    f.text = text
}
project.addCompileSourceRoot(rDir.path)

// Robolectric reads the merged manifest and the linked resources from this file.
def testClasses = new File(project.build.testOutputDirectory, 'com/android/tools')
testClasses.mkdirs()
new File(testClasses, 'test_config.properties').text =
        "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n"
new File(out, 'classpath.txt').text = project.artifacts.findAll { it.file }*.file*.path.join(File.pathSeparator)
