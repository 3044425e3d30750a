/*
 * Checks a cron expression in two stages: syntax through CronExpression.isValidExpression, then
 * whether it yields any fire time after the current moment. Each rejection is logged at debug
 * level with the expression placed into the message.
 */
package org.cynevel.service.quartz;

import java.text.ParseException;
import java.util.Date;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.support.CronExpression;

public class CronExpressionTool {
    public static Log LOG= LogFactory.getLog(CronExpressionTool.class);
    /**校验cron表达式以确保cron的时间正确*/
    public static boolean validTime(String cronexpression){
        boolean validExpression=CronExpression.isValidExpression(cronexpression);
        if( validExpression ){
            try {
                CronExpression cronExpression = new CronExpression(cronexpression);
                // A null next time means the schedule never fires again, so an expression that
                // parses is still rejected.
                Date nextValidTimeAfter=cronExpression.getNextValidTimeAfter(new Date());
                if(nextValidTimeAfter==null){
                    validExpression=false;
                    LOG.debug("cron表达式{0}给定的时间不会触发。",cronexpression);
                }else{
                    validExpression=true;
                }
            } catch (ParseException e) {
                LOG.debug("cron表达式{0}给定的时间不会触发。", cronexpression);
            }
        }else{
            LOG.debug("cron表达式{0}不合法。",cronexpression);
        }
        return validExpression;
    }
}
