package crypto;

import fc.i1_2;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ads.context.b22;
import ads.context.g03;
import ads.context.iv1;
import ads.context.lm_2;
import ads.context.m03;
import ads.context.mt;
import ads.context.mu;
import ads.context.nu;
import ads.context.pv2;
import ads.context.qf1;
import ads.context.qv2;
import ads.context.v50;

public final class CryptoEngine implements v50, qf1 {
    public final int kind;
    public Object cipher;
    public Object iv;
    public Object holder;

    public CryptoEngine(String ivTxt, String secretKeyStr) {
        this.kind = 0;
        try {
            this.iv = new IvParameterSpec(ivTxt.getBytes("utf-8"));
            this.holder = new SecretKeySpec(secretKeyStr.getBytes("utf-8"), "AES");
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (Exception e) {
            // Setup failures are ignored.
        }
    }

    @Override
    public final void g_5(Object event) {
        switch (this.kind) {
            case 1:
                // The cast checks the event type.
                mt loadEvent = (mt) event;
                synchronized (((nu)this.cipher).a) {
                    ((nu)this.cipher).g = 0;
                    if (((nu)this.cipher).f != null && ((mu) this.iv) != ((nu)this.cipher).f) {
                        i1_2.k("New JS engine is loaded, marking previous one as destroyable.");
                        ((nu)this.cipher).f.e();
                    }
                    ((nu)this.cipher).f = (mu) this.iv;
                    if (((Boolean) lm_2.d.d()).booleanValue() && ((nu)this.cipher).e != null) {
                        iv1 entry = (iv1) this.holder;
                        entry.z0(true);
                        ((nu)this.cipher).e.b(entry.l());
                    }
                }
                return;
            default:
                // The cast checks the event type.
                qv2 result = (qv2) event;
                return;
        }
    }

    public final byte[] decryptHex(String txt) throws Exception {
        if (txt == null || txt.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            ((Cipher) this.cipher).init(Cipher.DECRYPT_MODE, (SecretKeySpec)holder, (IvParameterSpec)iv);
            return ((Cipher) this.cipher).doFinal( hexToBytes(txt));
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = null;
        if (str.length() >= 2) {
            bytes = new byte[(str.length() / 2)];
            for (int i = 0; i < bytes.length; i++) {
                int offset = i * 2;
                bytes[i] = (byte) Integer.parseInt(str.substring(offset, offset + 2), 16);
            }
        }
        return bytes;
    }

    public CryptoEngine(nu manager, mu engine, iv1 entry) {
        this.kind = 1;
        this.cipher = manager;
        this.iv = engine;
        this.holder = entry;
    }

    public CryptoEngine(pv2 result, g03 request, m03 handler) {
        this.kind = 3;
        this.iv = result;
        this.holder = request;
        this.cipher = handler;

    }

    public CryptoEngine(String prefix) {
        this.kind = 2;
        this.holder = new b22();
        this.cipher = holder;
        this.iv = prefix;
    }



    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder result = new StringBuilder(32);
                result.append((String)iv);
                result.append('{');
                String separator = "";
                for (b22 entry = ((b22) this.holder).b; entry != null; entry = entry.b) {
                    String string;

                    Object next = entry.a;
                    result.append(separator);
                    if (next == null || !next.getClass().isArray()) {
                        string = String.valueOf(next);
                    } else {
                        String deepToString = Arrays.deepToString(new Object[]{next});
                        string = deepToString.substring(1, deepToString.length() - 1);
                    }
                    result.append(string);
                    separator = ", ";
                }
                result.append('}');
                return result.toString();
            default:
                return super.toString();
        }
    }
}
