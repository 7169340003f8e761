// Stand-in for the Pangle ad SDK's dislike data of an ad (com.bytedance.sdk.openadsdk.DislikeInfo).
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
