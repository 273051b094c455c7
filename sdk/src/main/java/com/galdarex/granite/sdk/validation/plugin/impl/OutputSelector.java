/*
 * Names which of a composite scope's results are shown, and with which message. Each constant
 * holds a message key and the status whose results it reports: 0 for failures, 1 for successes, 2
 * for the exactly-one case. Some constants share a key and differ only in status, such as
 * ALL_FAILURES and ALL_SUCCESSES. The localized message is looked up on first use and kept on the
 * constant.
 */
package com.galdarex.granite.sdk.validation.plugin.impl;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

enum  OutputSelector {
    ALL_FAILURES("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL", 0),
    ANY_FAILURE("ValidationMsg.COMPOSITE_RESULT_CHANGE_ANY",0),
    ALL_SUCCESSES("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL",1),
    ALL_BUT_ONE_SUCCESS("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE",1),
    ANY_SUCCESS("ValidationMsg.COMPOSITE_RESULT_CHANGE_ANY",1),
    NOT_THE_ONE_SUCCESS("ValidationMsg.COMPOSITE_RESULT_CHANGE_IT",1),
    EXACTLY_ONE_OF("ValidationMsg.COMPOSITE_RESULT_CHANGE_EXACTLY_ONE",2),
    ALL_FAILURES_FAIL_FAST("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST",0),
    ALL_SUCCESSES_FAIL_FAST("ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST",1);

    private final String messageKey;

    private LocalizedMessage message = null;

    private final int statusToReport;

    public LocalizedMessage getMessage() {
        // Looked up through LocalizedMessageCache on the first call and cached in the field. A
        // null lookup result is retried on the next call, and concurrent first calls may each do
        // the lookup.
        if (message == null)
            message = LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                    messageKey,
                    null, "graniteSDKValidationMsg", null);
        return message;
    }

    public int getStatusToReport() {
        return statusToReport;
    }

    OutputSelector(String messageKey, int statusToReport) {
        this.messageKey=messageKey; this.statusToReport=statusToReport;
    }
}
