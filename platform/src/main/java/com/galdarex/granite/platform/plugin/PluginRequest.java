package com.galdarex.granite.platform.plugin;

/**
 * Base class for requests made to plugins.
 * 
 *
 */
public class PluginRequest {}
