// Stand-in for the outside SSL package.
package com.huawei.bsp.ssl;

/**
 * The stores, their type and password names, and the TLS settings.
 */
public class SSLOption {
    private String storePath;
    private String keyStore;
    private String keyStoreType;
    private String keyStoreValue;
    private String trustStore;
    private String trustStoreValue;
    private String protocols;
    private String ciphers;
    private boolean allowRenegociate;

    public String getStorePath() { return storePath; }
    public void setStorePath(String storePath) { this.storePath = storePath; }

    public String getKeyStore() { return keyStore; }
    public void setKeyStore(String keyStore) { this.keyStore = keyStore; }

    public String getKeyStoreType() { return keyStoreType; }
    public void setKeyStoreType(String keyStoreType) { this.keyStoreType = keyStoreType; }

    public String getKeyStoreValue() { return keyStoreValue; }
    public void setKeyStoreValue(String keyStoreValue) { this.keyStoreValue = keyStoreValue; }

    public String getTrustStore() { return trustStore; }
    public void setTrustStore(String trustStore) { this.trustStore = trustStore; }

    public String getTrustStoreValue() { return trustStoreValue; }
    public void setTrustStoreValue(String trustStoreValue) { this.trustStoreValue = trustStoreValue; }

    public String getProtocols() { return protocols; }
    public void setProtocols(String protocols) { this.protocols = protocols; }

    public String getCiphers() { return ciphers; }
    public void setCiphers(String ciphers) { this.ciphers = ciphers; }

    public boolean isAllowRenegociate() { return allowRenegociate; }
    public void setAllowRenegociate(boolean allowRenegociate) { this.allowRenegociate = allowRenegociate; }
}
