package com.google.android.gms.ads.impl;

public final class R {
    
    private R() {
    }
    
    public static final class drawable {
        
        public static final int offline_dialog_background = 2131230985;
        
        public static final int offline_dialog_default_icon_42dp = 2131230986;
        
        public static final int admob_close_button_black_circle_white_cross = 2131230799;
        
        public static final int admob_close_button_white_circle_black_cross = 2131230800;
        
        public static final int admob_close_button_white_cross = 2131230801;
        
        private drawable() {
        }
    }
    
    public static final class id {
        
        public static final int offline_dialog_text = 2131296598;
        
        public static final int offline_dialog_advertiser_name = 2131296596;
        
        public static final int offline_dialog_image = 2131296597;
        
        private id() {
        }
    }
    
    public static final class layout {
        
        public static final int offline_ads_dialog = 2131492938;
        
        private layout() {
        }
    }
    
    public static final class string {
        
        public static final int offline_dialog_image_description = 2131624047;
        
        public static final int native_media_view = 2131624038;
        
        public static final int watermark_label_prefix = 2131624088;
        
        public static final int notifications_permission_confirm = 2131624044;
        
        public static final int offline_notification_title = 2131624049;
        
        public static final int s1 = 2131624062;
        
        public static final int s2 = 2131624063;
        
        public static final int s3 = 2131624064;
        
        public static final int s4 = 2131624065;
        
        public static final int s5 = 2131624066;
        
        public static final int s6 = 2131624067;
        
        public static final int s7 = 2131624068;
        
        public static final int offline_opt_in_message = 2131624053;
        
        public static final int notifications_permission_title = 2131624046;
        
        public static final int offline_dialog_text = 2131624048;
        
        public static final int offline_opt_in_title = 2131624054;
        
        public static final int offline_opt_in_confirm = 2131624051;
        
        public static final int native_body = 2131624036;
        
        public static final int notifications_permission_decline = 2131624045;
        
        public static final int native_headline = 2131624037;
        
        public static final int offline_opt_in_decline = 2131624052;
        
        public static final int offline_notification_title_with_advertiser = 2131624050;
        
        private string() {
        }
    }
}
