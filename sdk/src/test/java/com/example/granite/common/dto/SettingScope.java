package com.example.granite.common.dto;

/** The enumeration settingScope of the example object model (example-common.om.xml). */
public enum SettingScope {
    GLOBAL, DATABASE
}
