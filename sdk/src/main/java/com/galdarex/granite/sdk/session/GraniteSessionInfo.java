/*
 * JAXB-bound carrier of the session fields written to XML. The adapter in GraniteSession fills it
 * on marshal and reads it on unmarshal. It holds the names, database target, provider URL, request
 * flags, authentication token and an optional tracing block, with no behaviour beyond getters and
 * setters.
 */
package com.galdarex.granite.sdk.session;

import com.galdarex.granite.platform.tracing.TraceSessionInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Property access makes JAXB bind through each getter and setter pair, and propOrder fixes the
 * element order. Any property that is added or renamed must also be listed in propOrder, or JAXB
 * reports an error when the JAXBContext is created.
 */
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:common:data-types:1:0")
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:common:data-types:1:0",
        propOrder = { "userName", "databaseHostName", "databaseName", "providerUrl", "traceSessionInfo",
                "interactiveClient", "confirmAllWarnings", "maxRowsReturned", "webAuthenticationToken", "onBehalfOf",
                "originatingSystem" })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class GraniteSessionInfo {

    // The namespace here must stay equal to the one in the annotations above, or this name will
    // not match the bound root element.
    public static final QName QNAME = new QName("urn:com:ericsson:schema:xml:granite:sdk:common:data-types:1:0",
        "graniteSessionInfo", "granite-sdk");

    private String userName;
    private String databaseHostName;
    private String databaseName;
    private String providerUrl;
    // Null when the session had no tracing; unmarshal then leaves the session untraced.
    private TraceSessionInfo traceSessionInfo;
    // Boxed types let an absent element stay null instead of defaulting to false or 0, and
    // GraniteSession keeps them boxed as well.
    private Boolean interactiveClient;
    private Boolean confirmAllWarnings;
    private Integer maxRowsReturned;
    // Written as ordinary element content, unlike GraniteSession.toString, which reports only
    // whether the token is set.
    private String webAuthenticationToken;
    private String onBehalfOf;
    private String originatingSystem;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDatabaseHostName() {
        return databaseHostName;
    }

    public void setDatabaseHostName(String databaseHostName) {
        this.databaseHostName = databaseHostName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }

    public TraceSessionInfo getTraceSessionInfo() {
        return traceSessionInfo;
    }

    public void setTraceSessionInfo(TraceSessionInfo traceSessionInfo) {
        this.traceSessionInfo = traceSessionInfo;
    }

    public Boolean getInteractiveClient() {
        return interactiveClient;
    }

    public void setInteractiveClient(Boolean interactiveClient) {
        this.interactiveClient = interactiveClient;
    }

    public Boolean getConfirmAllWarnings() {
        return confirmAllWarnings;
    }

    public void setConfirmAllWarnings(Boolean confirmAllWarnings) {
        this.confirmAllWarnings = confirmAllWarnings;
    }

    public Integer getMaxRowsReturned() {
        return maxRowsReturned;
    }

    public void setMaxRowsReturned(Integer maxRowsReturned) {
        this.maxRowsReturned = maxRowsReturned;
    }

    public String getWebAuthenticationToken() {
        return webAuthenticationToken;
    }

    public void setWebAuthenticationToken(String webAuthenticationToken) {
        this.webAuthenticationToken = webAuthenticationToken;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public String getOriginatingSystem() {
        return originatingSystem;
    }

    public void setOriginatingSystem(String originatingSystem) {
        this.originatingSystem = originatingSystem;
    }
}
