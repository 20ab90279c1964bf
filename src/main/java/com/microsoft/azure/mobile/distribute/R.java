package com.microsoft.azure.mobile.distribute;

public final class R {
    public final static class string {
        public static final int mobile_center_distribute_install = 2131689753;
        public static final int mobile_center_distribute_install_ready_title = 2131689755;
        public static final int mobile_center_distribute_install_ready_message = 2131689754;
        public static final int mobile_center_distribute_downloading_mandatory_update = 2131689752;
        public static final int mobile_center_distribute_update_dialog_title = 2131689763;
        public static final int mobile_center_distribute_update_dialog_download = 2131689759;
        public static final int mobile_center_distribute_update_dialog_view_release_notes = 2131689764;
        public static final int mobile_center_distribute_update_dialog_message_optional = 2131689761;
        public static final int mobile_center_distribute_update_dialog_message_mandatory = 2131689760;
        public static final int mobile_center_distribute_update_dialog_postpone = 2131689762;
        public static final int mobile_center_distribute_download_progress_number_format = 2131689751;
        public static final int mobile_center_distribute_unknown_sources_dialog_message = 2131689757;
        public static final int mobile_center_distribute_unknown_sources_dialog_settings = 2131689758;
        public static final int mobile_center_distribute_notification_category = 2131689756;
        public static final int mobile_center_distribute_dialog_actioned_on_disabled_toast = 2131689750;
    }
}
