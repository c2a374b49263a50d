/*
 * Checks the agent dependency graph before startup and answers ordering questions. The constructor
 * indexes agents by name, keeps the agents to start on error, and builds reverse edges from each
 * dependency to the agents that declare it. validate walks every declared dependency depth-first
 * and rejects self and circular dependencies. getAgentsWithoutDependencies supplies the agents
 * that can start first, and getDependents says who to notify when an agent becomes ready.
 */
package com.netflix.mediaclient.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DependencyValidator {
    /**
     * Keyed by getName; if two agents share a name, the later one replaces the earlier.
     */
    private Map<String, Agent> agentsByName = new HashMap();
    /**
     * Reverse edges: the key is a dependency's name and the value lists the agents declaring it.
     * Example: an agent with {"msl","user"} is added under both "msl" and "user".
     */
    private Map<String, List<Agent>> dependentsByName = new HashMap();
    /**
     * Excluded from the starting set, and required by validateErrorAgents to have no dependencies.
     */
    private List<Agent> errorAgents = new ArrayList();
    /**
     * The current depth-first path, used as a stack; an agent already on it means a cycle.
     */
    private List<Agent> visiting = new ArrayList();

    /**
     * Pushes the agent, recurses into each dependency, then pops. Example: A→B→C→B gives the path
     * [B, C]; C's dependency B is already on the path, so it throws. A dependency named the same
     * as the starting agent (case-insensitive) is reported as a direct cycle.
     */
    private void visit(String serviceName, Agent serviceAgent) {
        this.visiting.add(serviceAgent);
        if (serviceAgent.getDependencies() != null) {
            for (String depName : serviceAgent.getDependencies()) {
                if (serviceName.equalsIgnoreCase(depName)) {
                    throw new IllegalArgumentException("Agents " + serviceName + " and " + serviceAgent.getName() + " has direct circular dependency! Fix it!");
                }
                Agent dep = this.agentsByName.get(depName);
                if (depName == null) {
                    throw new IllegalArgumentException("Check dependency list for service agent " + serviceAgent.getName() + ". It declares dependency on " + depName + " and that service agent is not in service provider map!");
                } else if (this.visiting.contains(dep)) {
                    throw new IllegalArgumentException("You have circular dependency between " + dep.getName() + " and " + serviceAgent.getName());
                } else {
                    visit(serviceName, dep);
                }
            }
        }
        // Removes the last entry, which is the agent pushed on entry, because recursion unwinds in
        // reverse order.
        this.visiting.remove(this.visiting.size() - 1);
    }

    /**
     * A null agents array throws; a null error list just leaves errorAgents empty.
     */
    DependencyValidator(Agent[] agents, Agent[] agentsForInitOnError) {
        Integer.valueOf(hashCode());
        if (agents == null) {
            throw new IllegalArgumentException("validateDependencies: agents list can not be null!");
        }
        Integer.valueOf(agents.length);
        int i = 0;
        for (Agent agent : agents) {
            this.agentsByName.put(agent.getName(), agent);
        }
        if (agentsForInitOnError != null) {
            int length = agentsForInitOnError.length;
            while (i < length) {
                this.errorAgents.add(agentsForInitOnError[i]);
                i++;
            }
        }
        buildDependents(agents);
    }

    /**
     * An agent naming a dependency absent from agentsByName fails here at construction, before
     * validate runs.
     */
    private void buildDependents(Agent[] agents) {
        for (Agent serviceAgent : agents) {
            if (serviceAgent.getDependencies() != null) {
                for (String agentName : serviceAgent.getDependencies()) {
                    Agent depAgent = this.agentsByName.get(agentName);
                    if (depAgent == null) {
                        throw new IllegalArgumentException("Service agent " + agentName + " is not found!");
                    }
                    List<Agent> deps = this.dependentsByName.get(depAgent.getName());
                    if (deps == null) {
                        deps = new ArrayList<>();
                        this.dependentsByName.put(depAgent.getName(), deps);
                    }
                    deps.add(serviceAgent);
                    serviceAgent.getName();
                    depAgent.getName();
                }
            }
        }
    }

    /**
     * Throws when nothing qualifies, because then no agent could ever start.
     */
    public final List<Agent> getAgentsWithoutDependencies() {
        List<Agent> agentsWithoutDeps = new ArrayList();
        for (Agent agent : this.agentsByName.values()) {
            if ((this.errorAgents == null || !this.errorAgents.contains(agent)) && (agent.getDependencies() == null || agent.getDependencies().length <= 0)) {
                agentsWithoutDeps.add(agent);
            }
        }
        if (agentsWithoutDeps.size() > 0) {
            return agentsWithoutDeps;
        }
        throw new IllegalArgumentException("All service agents had dependencies! Check your configuration!");
    }

    /**
     * True only when every indexed agent's ServerError returns true; an empty index gives true.
     */
    final boolean allReady() {
        for (Agent agent : this.agentsByName.values()) {
            if (!agent.ServerError()) {
                return false;
            }
        }
        return true;
    }

    final void validateErrorAgents() {
        if (this.errorAgents != null) {
            for (Agent agent : this.errorAgents) {
                if (agent.getDependencies() != null && agent.getDependencies().length > 0) {
                    throw new IllegalArgumentException("ServiceProviderImpl:init:: agentsToInitOnError can not have any dependencies!");
                }
            }
        }
    }

    /**
     * Returns an empty array rather than null, so callers can iterate without checks.
     */
    final Agent[] getErrorAgents() {
        if (this.errorAgents == null) {
            return new BaseAgent[0];
        }
        return this.errorAgents.toArray(new Agent[this.errorAgents.size()]);
    }

    /**
     * A null or unknown name yields an empty array, for example an agent that nothing depends on.
     */
    final Agent[] getDependents(String serviceName) {
        if (serviceName == null) {
            return new BaseAgent[0];
        }
        List<Agent> deps = this.dependentsByName.get(serviceName);
        if (deps == null) {
            return new BaseAgent[0];
        }
        return deps.toArray(new Agent[deps.size()]);
    }

    final void validate() {
        for (Agent serviceAgent : this.agentsByName.values()) {
            String serviceName = serviceAgent.getName();
            if (serviceAgent.getDependencies() != null && serviceAgent.getDependencies().length > 0) {
                for (String depName : serviceAgent.getDependencies()) {
                    if (serviceName.equalsIgnoreCase(depName)) {
                        throw new IllegalArgumentException("Agent can not be dependent on itself!");
                    }
                    Agent dep = this.agentsByName.get(depName);
                    if (depName == null) {
                        throw new IllegalArgumentException("Check dependency list for service agent " + serviceAgent.getName() + ". It declares dependency on " + depName + " and that service agent is not in service provider map!");
                    }
                    visit(serviceName, dep);
                    // The path is reset after each top-level walk so one dependency's walk does
                    // not taint the next.
                    this.visiting.clear();
                }
            }
        }
    }
}
