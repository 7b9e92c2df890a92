// Stand-in for the outside certificate configuration in a container.
package com.huawei.bsp.deploy.util.serverconf;

/**
 * CertificateConf over the file cert_pwd.
 */
public class CertficateConfInContainer extends CertificateConf {

    public CertficateConfInContainer(String storePath) {
        super(storePath, "cert_pwd");
    }
}
