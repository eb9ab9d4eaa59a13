// Host part: the Mixin service; applies npchat.mixins.json to classes as they load.
package host;

import java.io.*;
import java.lang.instrument.*;
import java.net.*;
import java.security.*;
import java.util.*;

import net.bytebuddy.agent.*;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.*;

public class MixinHost extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static final ClassLoader LOADER = MixinHost.class.getClassLoader();
    private static IConsumer<Phase> phases;

    private record Key(String name) implements IPropertyKey {
    }

    /** Before any class that a Mixin targets loads: one loaded earlier stays unpatched. */
    public static void start() {
        MixinBootstrap.init();
        Mixins.addConfiguration("npchat.mixins.json");
        // Client Mixins, and none applies before the DEFAULT phase.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        phases.accept(Phase.DEFAULT);
        IMixinTransformer mixins = ((MixinHost) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
                try {
                    return name == null ? null : mixins.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable e) {
                    e.printStackTrace(); // the JVM would swallow it
                    return null;
                }
            }
        });
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name); // the default one drops everything
    }

    @Override public String getName() { return "npchat host"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

    @Override
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        // Ignores transform and reads the class file unchanged; Mixin's interface asks for
        // transformers to run when it is true.
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T orElse) { return (T) PROPERTIES.getOrDefault(key, orElse); }
    @Override public String getPropertyString(IPropertyKey key, String orElse) { return Objects.toString(PROPERTIES.get(key), orElse); }
}
