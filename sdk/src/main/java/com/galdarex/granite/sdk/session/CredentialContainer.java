/*
 * JAXB root element in the web-services namespace that carries one web authentication token, which
 * property access binds through its getter and setter.
 */
package com.galdarex.granite.sdk.session;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlRootElement(namespace = "http://www.vendor.example/granite/web-services")
@XmlType(namespace = "http://www.vendor.example/granite/web-services")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class CredentialContainer {

    /**
     * Qualified element name for this container, with the prefix authentication, for code that
     * refers to the element directly.
     */
    public static final QName QNAME = new QName("http://www.vendor.example/granite/web-services", "credentialContainer", "authentication" );
    private String webAuthenticationToken;

    public String getWebAuthenticationToken() {
        return webAuthenticationToken;
    }

    public void setWebAuthenticationToken(String webAuthenticationToken) {
        this.webAuthenticationToken = webAuthenticationToken;
    }

}
