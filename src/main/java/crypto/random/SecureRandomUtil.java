/*
 * Produces random bytes, either directly from a platform SecureRandom or from a Bouncy Castle
 * CTR_DRBG (AES, 256-bit key) seeded by one. randomBytes picks the path from the static useDrbg
 * flag, newSecureRandom builds the DRBG path's generator, and randomEncoded hands randomBytes
 * output to ByteEncoder.encode. Each call creates a new generator, and nothing is cached between
 * calls.
 */
package crypto.random;

import android.os.Build;

import phone.auth.ByteEncoder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

public final class SecureRandomUtil {

    /**
     * Public and mutable, with no synchronization. When false, randomBytes skips newSecureRandom
     * and reads a platform generator directly.
     */
    public static boolean useDrbg = true;

    /**
     * 优先 strong；不支持则回退 SHA1PRNG
     * 再用 BC 的 SP800-90A CTR_DRBG 包装该随机源（用该随机源产生 32 字节 nonce）；构建失败时返回该随机源本身。
     */
    public static SecureRandom newSecureRandom() {
        // Stays null below API 26 or when no strong algorithm is configured, and either case leads
        // to the SHA1PRNG fallback below.
        SecureRandom base = null;
        try { // API26+ 首选 strong
            if (Build.VERSION.SDK_INT >= 26) {
                base = SecureRandom.getInstanceStrong();
            }
        } catch (NoSuchAlgorithmException e) {
            base = null;
        }
        if (base == null) {
            try {
                base = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        try {
            AESEngine engine = new AESEngine();
            byte[] nonce = new byte[32];
            // The base source supplies the 32-byte nonce and, through the builder, the DRBG's
            // entropy, of which 384 bits are requested at seeding.
            base.nextBytes(nonce);
            SecureRandom random = new SP800SecureRandomBuilder(base, true)
                    .setEntropyBitsRequired(384)
                    .buildCTR(
                            engine,
                            256,                  // 256-bit key
                            nonce,                // 初始 nonce
                            false                 // predictionResistant
                    );
            return random;
        } catch (Throwable t) {
            // 构建失败时退回基础随机源
            return base;
        }
    }

    public static byte[] randomBytes(int size) {
        if (!useDrbg) {
            // Allocated outside any try block, so on either path a negative size throws
            // NegativeArraySizeException instead of returning an empty array.
            byte[] nonce = new byte[size];
            SecureRandom random = null;
            try {
                random = (Build.VERSION.SDK_INT >= 26)
                        ? SecureRandom.getInstanceStrong()
                        : null;
            } catch (NoSuchAlgorithmException ignored) {
                random = null;
            }
            try {
                if (random == null) {
                    random = SecureRandom.getInstance("SHA1PRNG");
                }
                random.nextBytes(nonce);
                return nonce;
            } catch (NoSuchAlgorithmException e) {
                // An empty array is the failure result on both paths, so a caller cannot tell a
                // failure from a size-0 request by length alone.
                return new byte[0];
            } catch (Exception e) {
                e.getMessage();
                return new byte[0];
            }
        }
        SecureRandom random = newSecureRandom();
        if (random == null) {
            return new byte[0];
        }
        byte[] nonce;
        nonce = new byte[size];
        random.nextBytes(nonce);
        return nonce;
    }

    public static String randomEncoded(int size) {
        return ByteEncoder.encode(randomBytes(size));
    }

}
