package dorlato.codeguard.config;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Singleton that writes the held dex bytes to the code cache, loads the engine class from it and
 * runs one challenge/response.
 */
public final class DexEngineLoader
{
    private static Object lock = new Object();
    private static DexEngineLoader instance = null;

    private byte[] dexBytes = null;
    final String engineName = "CodeGuardDexEngine";

    private static void deleteTempFiles(Context context)
    {
        File f = new File(context.getCodeCacheDir(), "de.d");
        File dex = new File(context.getCodeCacheDir(), "de.dex");

        if (f.exists()) {
            f.delete();
        }

        if (dex.exists()) {
            dex.delete();
        }
    }

    public static DexEngineLoader getInstance()
    {
        synchronized (lock)
        {
            if (instance == null) {
                instance = new DexEngineLoader();
            }

            return instance;
        }
    }

    public final String runEngine(Context context, String challenge, String arg1, String arg2, String arg3, String arg4, String arg5)
    {
        String v_cls;

        // Each failure stage returns its own marker (201 no bytes, 202 write, 203 load or invoke);
        // every marker contains E101_ENGINE_LOAD_ERROR, which EngineCheckTask looks for.
        if(this.dexBytes == null) {
            v_cls = "E101_ENGINE_LOAD_ERROR0_201";
            return v_cls;
        }

        File f = new File(context.getCodeCacheDir(), "de.d");
        BufferedOutputStream out = null;

        try {
            BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(this.dexBytes));

            out = new BufferedOutputStream(new FileOutputStream(f));

            byte[] buf = new byte[8192];

            for (;;)
            {
                int len = in.read(buf, 0, buf.length);

                // ByteArrayInputStream returns -1 at the end, which ends the copy.
                if (len <= 0)
                    break;

                out.write(buf, 0, len);
            }

            // The file must be fully flushed and closed before DexClassLoader reads it.
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            deleteTempFiles(context);
            v_cls = "E101_ENGINE_LOAD_ERROR0_202";
            return v_cls;
        }

        File dir = context.getCodeCacheDir();
        DexClassLoader loader = new DexClassLoader(f.getAbsolutePath(), dir.getAbsolutePath(), null, context.getClassLoader());

        try
        {
            Class<?> cls = loader.loadClass("dorlato.codeguard.server.engine.CodeGuardDexEngine");
            Constructor<?> constructor = cls.getConstructor();
            Object instance = constructor.newInstance();
            Method prepare = cls.getMethod("prepareChallenge", Context.class, String.class);
            // prepareChallenge must run before makeRes on the same instance.
            prepare.invoke(instance, context, challenge);
            Method makA = cls.getMethod("makeRes", Context.class, String.class, String.class, String.class, String.class, String.class);
            String makeRes = (String) makA.invoke(instance, context, arg1, arg2, arg3, arg4, arg5);
            v_cls = makeRes;
            // A null makeRes result throws here and is reported as 203.
            v_cls = v_cls.trim(); //returnToken

            return v_cls;
        } catch (Exception e) {
            e.printStackTrace();
            v_cls = "E101_ENGINE_LOAD_ERROR0_203";
            return v_cls;
        } finally {
            // Runs on both the success and the load-failure paths, so the extracted dex never
            // outlives a call; a 202 write failure deletes it in its own catch.
            deleteTempFiles(context);
        }
    }

    public final void setDexBytes(byte[] dex)
    {
        this.dexBytes = dex;
    }
}
