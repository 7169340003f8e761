// Stand-in for the Pangle ad SDK's personalisation prompt (com.bytedance.sdk.openadsdk.PersonalizationPrompt);
// the app only passes it along.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
