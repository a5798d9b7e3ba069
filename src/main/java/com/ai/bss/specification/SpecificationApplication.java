/*
 * Starts the Spring Boot application and takes the SpecificationService bean from the started
 * context, then saves, lists, finds and deletes specifications through it, printing their ids to
 * standard output. The customizer bean adjusts the transaction manager that Spring Boot builds, so
 * a failed inner call can be swallowed without dooming the outer transaction.
 */
package com.ai.bss.specification;

import com.ai.bss.specification.model.Specification;
import com.ai.bss.specification.service.SpecificationService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.transaction.PlatformTransactionManagerCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;

@SpringBootApplication
public class SpecificationApplication {
	/**
	 * A failure that the service swallows inside its transaction does not mark the whole transaction rollback-only.
	 */
	@Bean
	public PlatformTransactionManagerCustomizer<AbstractPlatformTransactionManager> transactionManagerCustomizer() {
		return transactionManager -> transactionManager.setGlobalRollbackOnParticipationFailure(false);
	}

	/**
	 * Example: saves two specifications, lists them, finds one by id, deletes it and lists again.
	 */
	public static void main(String[] args) {
		SpecificationService service = SpringApplication.run(SpecificationApplication.class, args).getBean(SpecificationService.class);
		Specification first = new Specification();
		service.saveSpecification(first);
		service.saveSpecification(new Specification());
		printIds("Saved:", service);
		// Reads the id from the same object passed to saveSpecification, so this relies on the
		// save filling the generated id into it; otherwise the id is null.
		System.out.println("Found by id " + first.getSpecId() + ": " + service.acquireSpecification(first.getSpecId()).getSpecId());
		service.deleteSpecification(first);
		printIds("After deleting " + first.getSpecId() + ":", service);
	}

	private static void printIds(String label, SpecificationService service) {
		StringBuilder line = new StringBuilder(label);
		// Builds one line from the label and each listed id, separated by spaces; with ids 1 and 2
		// it prints "Saved: 1 2".
		service.findAllSpecifications().forEach(specification -> line.append(' ').append(specification.getSpecId()));
		System.out.println(line);
	}
}
