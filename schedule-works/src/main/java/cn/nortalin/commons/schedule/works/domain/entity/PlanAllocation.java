package cn.nortalin.commons.schedule.works.domain.entity;

import cn.nortalin.commons.schedule.commons.valueobject.Status;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.util.ExceptionUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;
import org.springframework.format.number.NumberStyleFormatter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class PlanAllocation extends Entity<PlanAllocation> {

    // percent is stored in hundredths of a percent, so 10000 means 100%
    public static final Integer fullPercentNumber = 10000;
    /**
     * Maps to the planAllocationId property; createWithPlanItem overwrites it with the composite
     * key.
     */
    @POProperty(name = "planAllocationId")
    private String id;
    private String authorId;
    private String authorName;
    private String name;
    private String description;
    private Date planStartTime;
    private Date planEndTime;
    private Integer planTimeSeconds;
    private String planItemId;
    private String planItemType;
    private Date actualStartTime;
    private Date actualEndTime;
    private Integer actualTimeSeconds;
    private Integer percent;
    private String roleCode;

    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    private String projectId;

    public PlanAllocation createWithPlanItem(String planItemType, String planItemId, Creator creator){
        this.planItemType = planItemType;
        this.planItemId = planItemId;
        // Type "task" and id "42" give the id "task@42"; both fields are assigned before the id is
        // built and before super.create runs.
        this.id = String.format("%s@%s",this.planItemType,this.planItemId);
        super.create(creator);
        return this;
    }

    public PlanAllocation setPercentByFormat(String percentFormat){
        if(StringUtils.isEmpty(percentFormat)){
            this.percent = 0;
            return this;
        }

        try {
            // The percent pattern parses "45.5%" as 0.455; multiplying by 10000 gives 4550, and
            // intValue drops any fraction left over.
            BigDecimal percent = BigDecimal.valueOf(getFormat().parse(percentFormat).doubleValue());
            this.percent = percent.multiply(new BigDecimal(fullPercentNumber)).intValue();
        } catch (ParseException e) {
            throw ExceptionUtils.mpe("schedule.works.plan.percent.format.error", "百分比格式错误，正确的格式为:##.##%");
        }
        return this;
    }

    public String getPercentFormat(){
        double number = 0;
        if(percent != null) {
            // Scale 4 with half-up rounding keeps every stored unit, so 4550 becomes 0.4550, which
            // formats as "45.5%".
            number = new BigDecimal(percent).divide(new BigDecimal(fullPercentNumber), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return getFormat().format(number);
    }

    public Status getStatus(){
        if(percent == null || percent == 0){
            return Status.ToDo;
        } else if(percent < fullPercentNumber){
            return Status.InProgress;
        }
        return Status.Done;
    }

    private NumberFormat getFormat(){
        // A formatter is built on each call with the default locale, so the decimal separator in
        // both parsing and output follows that locale.
        NumberStyleFormatter formatter = new NumberStyleFormatter("##.##%");
        return formatter.getNumberFormat(Locale.getDefault());
    }
}
