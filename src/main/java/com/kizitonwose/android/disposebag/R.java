package com.kizitonwose.android.disposebag;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int font = 2130903187;
    public static final int fontProviderAuthority = 2130903189;
    public static final int fontProviderCerts = 2130903190;
    public static final int fontProviderFetchStrategy = 2130903191;
    public static final int fontProviderFetchTimeout = 2130903192;
    public static final int fontProviderPackage = 2130903193;
    public static final int fontProviderQuery = 2130903194;
    public static final int fontStyle = 2130903196;
    public static final int fontWeight = 2130903198;

    private attr() {
    }
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2130968576;

    private bool() {
    }
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131034207;
    public static final int notification_icon_bg_color = 2131034208;
    public static final int ripple_material_light = 2131034218;
    public static final int secondary_text_default_material_light = 2131034220;

    private color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131099731;
    public static final int compat_button_inset_vertical_material = 2131099732;
    public static final int compat_button_padding_horizontal_material = 2131099733;
    public static final int compat_button_padding_vertical_material = 2131099734;
    public static final int compat_control_corner_material = 2131099735;
    public static final int notification_action_icon_size = 2131099747;
    public static final int notification_action_text_size = 2131099748;
    public static final int notification_big_circle_margin = 2131099749;
    public static final int notification_content_margin_start = 2131099750;
    public static final int notification_large_icon_height = 2131099751;
    public static final int notification_large_icon_width = 2131099752;
    public static final int notification_main_column_padding_top = 2131099753;
    public static final int notification_media_narrow_margin = 2131099754;
    public static final int notification_right_icon_size = 2131099755;
    public static final int notification_right_side_padding_top = 2131099756;
    public static final int notification_small_icon_background_padding = 2131099757;
    public static final int notification_small_icon_size_as_large = 2131099758;
    public static final int notification_subtext_size = 2131099759;
    public static final int notification_top_pad = 2131099760;
    public static final int notification_top_pad_large_text = 2131099761;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int notification_action_background = 2131165325;
    public static final int notification_bg = 2131165326;
    public static final int notification_bg_low = 2131165327;
    public static final int notification_bg_low_normal = 2131165328;
    public static final int notification_bg_low_pressed = 2131165329;
    public static final int notification_bg_normal = 2131165330;
    public static final int notification_bg_normal_pressed = 2131165331;
    public static final int notification_icon_background = 2131165332;
    public static final int notification_template_icon_bg = 2131165333;
    public static final int notification_template_icon_low_bg = 2131165334;
    public static final int notification_tile_bg = 2131165335;
    public static final int notify_panel_notification_icon_bg = 2131165336;

    private drawable() {
    }
  }

  public static final class id {
    public static final int action_container = 2131230766;
    public static final int action_divider = 2131230768;
    public static final int action_image = 2131230769;
    public static final int action_text = 2131230775;
    public static final int actions = 2131230776;
    public static final int async = 2131230787;
    public static final int blocking = 2131230820;
    public static final int chronometer = 2131230840;
    public static final int forever = 2131230864;
    public static final int icon = 2131230868;
    public static final int icon_group = 2131230869;
    public static final int info = 2131230873;
    public static final int italic = 2131230874;
    public static final int line1 = 2131230876;
    public static final int line3 = 2131230877;
    public static final int normal = 2131230896;
    public static final int notification_background = 2131230897;
    public static final int notification_main_column = 2131230898;
    public static final int notification_main_column_container = 2131230899;
    public static final int right_icon = 2131230909;
    public static final int right_side = 2131230910;
    public static final int text = 2131230959;
    public static final int text2 = 2131230960;
    public static final int time = 2131230964;
    public static final int title = 2131230965;

    private id() {
    }
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131296261;

    private integer() {
    }
  }

  public static final class layout {
    public static final int notification_action = 2131427373;
    public static final int notification_action_tombstone = 2131427374;
    public static final int notification_template_custom_big = 2131427375;
    public static final int notification_template_icon_group = 2131427376;
    public static final int notification_template_part_chronometer = 2131427377;
    public static final int notification_template_part_time = 2131427378;

    private layout() {
    }
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131624098;

    private string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131689718;
    public static final int TextAppearance_Compat_Notification_Info = 2131689719;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689720;
    public static final int TextAppearance_Compat_Notification_Time = 2131689721;
    public static final int TextAppearance_Compat_Notification_Title = 2131689722;
    public static final int Widget_Compat_NotificationActionContainer = 2131689831;
    public static final int Widget_Compat_NotificationActionText = 2131689832;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      2130903189, 2130903190, 2130903191, 2130903192, 2130903193, 2130903194,
      2130903195
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130903187,
      2130903196, 2130903197, 2130903198, 2130903351
    };

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int FontFamily_fontProviderSystemFontFamily = 6;

    private styleable() {
    }
  }
}
