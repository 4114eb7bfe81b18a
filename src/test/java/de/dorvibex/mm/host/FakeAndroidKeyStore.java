/*
 * Registers a JCA provider under the name "AndroidKeyStore" that offers a KeyStore and an AES
 * KeyGenerator. Both read and write the one static KEYS map, so a key generated under an alias can
 * be read back later through KeyStore.getKey. install() has to run before the app asks for the
 * store. It drops any earlier registration and clears the keys, so each run starts with an empty
 * store.
 */
package de.dorvibex.mm.host;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Robolectric has no "AndroidKeyStore". The app's TokenManager (EncryptedSharedPreferences) needs
 * one, and every new database reaches it: migration 3060047 logs the user out. This provider keeps
 * AES keys in memory under their KeyGenParameterSpec alias; the ciphers are the JDK's.
 */
public final class FakeAndroidKeyStore extends Provider {

	/**
	 * Static because the JCA creates Store and AesGenerator itself, by class name, so the map is
	 * the only state they can share. ConcurrentHashMap refuses null keys, so a null alias ends in
	 * NullPointerException.
	 */
	private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

	private FakeAndroidKeyStore() {
		super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
		// The JCA creates these classes by reflection from the names given here, which is why they
		// are public static nested classes with no-argument constructors.
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
	}

	/** Installs a fresh provider (the JVM's provider list outlives Robolectric's class loaders). */
	public static void install() {
		// Security.addProvider does nothing when a provider of that name is already installed, so
		// without this removal an instance from an earlier class loader would stay in use.
		Security.removeProvider("AndroidKeyStore");
		KEYS.clear();
		Security.addProvider(new FakeAndroidKeyStore());
	}

	public static final class Store extends KeyStoreSpi {
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		/**
		 * Only secret keys are held, so there are no certificates, and every alias counts as a key
		 * entry.
		 */
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Date engineGetCreationDate(String alias) { return new Date(); }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		/**
		 * Keys live only in KEYS, so store and load have nothing to write or read; the calls just
		 * satisfy KeyStore.load, which must come before any other use of the store.
		 */
		@Override public void engineStore(java.io.OutputStream stream, char[] password) { }
		@Override public void engineLoad(java.io.InputStream stream, char[] password) { }
	}

	public static final class AesGenerator extends KeyGeneratorSpi {
		private String alias;
		private int size = 256;

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			try {
				// Both getters are found by name at run time, so any spec class with
				// getKeystoreAlias and getKeySize works. A spec without them gives an
				// IllegalArgumentException.
				alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
				size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}

		@Override protected void engineInit(SecureRandom random) { }
		/**
		 * Changes only the size and keeps any alias set before, so engineGenerateKey still needs
		 * the spec-based init first.
		 */
		@Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

		@Override
		protected SecretKey engineGenerateKey() {
			try {
				// SunJCE is named explicitly because this provider also registers
				// KeyGenerator.AES, and a plain getInstance("AES") could pick this generator
				// again.
				KeyGenerator jdk = KeyGenerator.getInstance("AES", "SunJCE");
				jdk.init(size);
				SecretKey key = jdk.generateKey();
				// The key is stored before it is returned, so a later KeyStore lookup by the same
				// alias finds it; generating again under that alias replaces the key.
				KEYS.put(alias, key);
				return key;
			} catch (java.security.GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
