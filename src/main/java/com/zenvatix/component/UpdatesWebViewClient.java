package com.zenvatix.component;

/**
 * The update page follows links as the promotion page does.
 */
class UpdatesWebViewClient extends PromotionWebViewClient {
  UpdatesWebViewClient(UpdatesActivity activity) {
    super(activity);
  }
}
