/*
 * Nested serializable holders mirror the JSON shape: each config wraps a TnTemplate whose own
 * tnTemplate field describes the template and whose data field carries its values. The name
 * TnTemplate and the field tnTemplate are reused at two levels, so a path reads
 * config.tnTemplate.tnTemplate for the template and config.tnTemplate.data for its values.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;

/**
 * The TN configs an id-plus (car/baby model) filter carries: how often its bubble may show and
 * the bubble itself.
 */
public class BaseTnConfigEntity implements Serializable {
    public FrequencyControlConfig frequencyControlConfig;
    public BubbleConfig bubbleConfig;

    public static class FrequencyControlConfig implements Serializable {
        /**
         * The outer TnTemplate here is FrequencyControlConfig.TnTemplate, a different class from
         * BubbleConfig.TnTemplate despite the shared name.
         */
        public TnTemplate tnTemplate;

        public static class TnTemplate implements Serializable {
            public InnerTnTemplate tnTemplate;
            public Data data;

            public static class InnerTnTemplate implements Serializable {
                /**
                 * The template's zip address, group version code and MD5 are kept as plain
                 * strings.
                 */
                public String zipCdnUrl;
                public String fullGroupVersionCode;
                public String zipMd5;
            }

            public static class Data implements Serializable {
                public String carRecordId;
                /**
                 * frequencyTime is an int defaulting to 0 when absent, while frequencyControlTime
                 * and displayedTime stay strings.
                 */
                public int frequencyTime;
                public String frequencyControlTime;
                public String bubbleType;
                public String displayedTime;
            }
        }
    }

    public static class BubbleConfig implements Serializable {
        public TnTemplate tnTemplate;

        public static class TnTemplate implements Serializable {
            /**
             * Unlike the frequency config, the bubble's template is described by a TaroInfo, not
             * InnerTnTemplate.
             */
            public TaroInfo tnTemplate;
            public TnTemplateData data;

            public static class TnTemplateData implements Serializable {
                public String bgColor;
                public String titleLabelText;
                public String titleLabelTextColor;
                /**
                 * A primitive boolean, so a missing value reads as false.
                 */
                public boolean showButton;
                public ButtonConfig buttonConfig;
                public BuryPoint buryPoint;
            }

            public static class ButtonConfig implements Serializable {
                public String buttonText;
                public String buttonBgColor;
                public String buttonTextColor;
                public String jumpUrl;
            }

            /**
             * Event ids for the bubble's click and exposure reports.
             */
            public static class BuryPoint implements Serializable {
                public String click_eventid;
                public String expo_eventid;
            }
        }
    }
}
