/*
 * Builds a calendar-month view of one person's plan allocations as a list of day entries, one per
 * day of the month. init must run first to create the day slots. addItem then places each day's
 * allocations into the matching slot, listing at most showNum of them and counting the rest and
 * each status. showNum has to be set before addItem receives a non-empty list, because the size
 * comparison unboxes it.
 */
package cn.nortalin.commons.schedule.works.web.vo;

import cn.nortalin.commons.schedule.commons.valueobject.Status;
import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;

import com.goldgov.nortalin.base.core.util.DateUtils;
import com.goldgov.nortalin.base.core.util.beans.BeanCopyUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

@ApiModel("个人工作计划月视图")
public class PersonalPlanAllocationMonthView extends ArrayList<PersonalPlanAllocationMonthView.DayView> {

    /**
     * Maximum number of items listed per day; it stays null until setShowNum is called.
     */
    private Integer showNum;

    /**
     * Parses a yyyy-MM string and moves the calendar to the first day at midnight in the default
     * time zone, then appends one DayView per day; calling it twice appends a second run of days
     * instead of replacing them.
     */
    public PersonalPlanAllocationMonthView init(String monthDateStr) {
        Date date = DateUtils.parseDateStr(monthDateStr, "yyyy-MM");
        Calendar calendar = Calendar.getInstance(Locale.getDefault(Locale.Category.DISPLAY));
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        // This is the actual length of the parsed month, so a 30-day month yields exactly 30
        // entries and Calendar handles leap years.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for(int i = 1; i <= maxDay; i++) {
            this.add(new DayView(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return this;
    }

    /**
     * The slot is matched by the yyyy-MM-dd text of the date, so any time of day finds the same
     * slot; a date outside the initialised month is ignored.
     */
    public PersonalPlanAllocationMonthView addItem(Date day, List<PlanAllocationDto> planAllocations){
        DayView dayView = stream().filter(view -> view.isDay(day)).findFirst().orElse(null);

        if (dayView != null){
            addDayView(dayView, planAllocations);
        }
        return this;
    }

    /**
     * Items are replaced on each call, status counts are overwritten per status key, and more is
     * only written when the list exceeds showNum.
     */
    private DayView addDayView(DayView dayView, List<PlanAllocationDto> planAllocations) {
        if (CollectionUtils.isNotEmpty(planAllocations)){
            List<PlanAllocationDto> showList = null;
            // Only the first showNum entries are listed; the rest are counted in "more"
            if(planAllocations.size() > showNum) {
                // For example, 5 allocations with showNum 3 give more = 2 and the first 3 as
                // items.
                dayView.setMore(planAllocations.size() - showNum);
                showList = planAllocations.subList(0, showNum);
            }else {
                showList = planAllocations;
            }
            dayView.setItems(showList.stream()
                    .map(allocation -> BeanCopyUtils.copyPropertiesAndRtnTarget(allocation, ListPlanAllocationResponse.class, null, new String[0]))
                    .collect(Collectors.toList()));
            // Status counts cover all allocations, not only the shown ones.
            Map<Status, List<PlanAllocationDto>> statusMap = planAllocations.stream().collect(Collectors.groupingBy(PlanAllocationDto::getStatus));
            statusMap.forEach((status, allocations) -> dayView.getStatus().put(status, allocations.size()));
        }
        return dayView;
    }

    public Integer getShowNum() {
        return this.showNum;
    }

    public void setShowNum(final Integer showNum) {
        this.showNum = showNum;
    }

    @ApiModel("个人工作计划日视图")
    @Data
    public static class DayView {
        @ApiModelProperty("天，格式为yyyy-MM-dd")
        private String day;
        @ApiModelProperty("状态统计")
        private Map<Status,Integer> status = new HashMap<>();
        @ApiModelProperty("更多显示数量")
        private Integer more = 0;
        @ApiModelProperty("每日工作列表")
        private List<ListPlanAllocationResponse> items = new ArrayList<>();

        public DayView(Date day) {

            this.day = DateUtils.formatDate(day,"yyyy-MM-dd");
        }

        public boolean isDay(Date day){
            return DateUtils.formatDate(day,"yyyy-MM-dd").equals(this.day);
        }


    }

}
