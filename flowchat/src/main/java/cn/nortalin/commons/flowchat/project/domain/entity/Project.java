/*
 * Project entity whose create sets version to 1, builds the id from version and projectNo, then
 * delegates to Entity.create.
 */
package cn.nortalin.commons.flowchat.project.domain.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;

import lombok.Data;

import java.util.Date;

@Data
public class Project extends Entity<Project> {

    @POProperty(name="projectId")
    private String id;
    private String projectNo;
    private String projectName;

    private Date planStartTime;

    private Date planFinishTime;

    private String projectStatus;

    private Integer version;

    @Override
    public Project create(Creator creator){

        // Must be set before the id is formatted: projectNo P01 yields id 1@P01, and a null
        // projectNo yields 1@null.
        version = 1;

        // id is built as "<version>@<projectNo>"
        id = String.format("%s@%s",version,projectNo);

        return super.create(creator);
    }


}
