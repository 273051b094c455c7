/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.key;

public class CardTemplateKey extends SimpleKey {
    public CardTemplateKey() {
    }

    public CardTemplateKey(long instId) {
        super(instId);
    }
}
