/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

/** Card templates, addressed by CardTemplateKey. */
public interface CardTemplateService extends Service {
}
