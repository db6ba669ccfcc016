/*
 * Carries the park project id that MainPresenter passes to refreshRole; the id stays null unless
 * setProjectId is called.
 */
package com.galmera.cloud.power.module.home.entity.param;

import com.td.framework.mvp.model.BaseParamsInfo;

/**
 * 刷新角色参数：当前园区的项目id
 */
public class MainRoleParam implements BaseParamsInfo {

    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
