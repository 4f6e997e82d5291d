package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 某类别下的服务项目, the answer of Method.GET_SERVE_LIST.
 */
public class ServeListEntity extends Result {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One service. content is HTML. centerPrice and hoursSubsidy are number text (price and work
     * hours). options is null for a service without options.
     */
    public static class ListBean {

        private int Id;
        private String name;
        private String content;
        private String centerPrice;
        private String hoursSubsidy;
        private List<OptionsBean> options;

        public int getId() {
            return Id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCenterPrice() {
            return centerPrice;
        }

        public String getHoursSubsidy() {
            return hoursSubsidy;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One option of a service, with the same meaning of the fields as the service.
         */
        public static class OptionsBean {

            private int Id;
            private String name;
            private String content;
            private String centerPrice;
            private String hoursSubsidy;

            public int getId() {
                return Id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getCenterPrice() {
                return centerPrice;
            }

            public String getHoursSubsidy() {
                return hoursSubsidy;
            }
        }
    }
}
